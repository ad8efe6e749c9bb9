package info.thana.thaidict2;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Button that carries its row and column, and the list and layout it belongs to.
 */
public class DataButton extends Button {

	public DataButton(Context context) {
		super(context);
	}
	public ArrayList rowList;
	public int row;
	public int column;
	public LinearLayout container;

}
