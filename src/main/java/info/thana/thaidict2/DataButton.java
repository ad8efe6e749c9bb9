package info.thana.thaidict2;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Button that carries a WordNet synset and word id, and the list and layout it belongs to.
 */
public class DataButton extends Button {

	public DataButton(Context context) {
		super(context);
	}
	public ArrayList rowList;
	public int synsetId;
	public int wordId;
	public LinearLayout container;

}
