/*
 * SimpleAdapter that restyles each bound row from the font-size and background preferences read
 * once in its constructor: text1 is bold in the primary text color, and text2, when the layout has
 * one, is drawn smaller in the secondary color. Unlike CompactListAdapter, an empty text2 stays
 * visible.
 */
package info.thana.thaidict2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;

public class WideListAdapter extends SimpleAdapter {
	int primaryColor;
	int secondaryColor;
	int primarySize;
	int secondarySize;

	public WideListAdapter(Context context, List data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
        Resources resources = context.getResources();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String fontSize = prefs.getString(PrefKeys.fontSizeKey, "2");
		String bgKey = prefs.getString(PrefKeys.backgroundKey, "0");
		
		primarySize = App.getTextSizeSmall(fontSize);
		// The secondary size is 77.5% of the primary, truncated; a primary of 20 gives 15.
		secondarySize  = (int) (primarySize * 0.775);
		
        primaryColor = resources.getColor(App.getTextColorRes(bgKey));
        secondaryColor = resources.getColor(App.getSecondaryColorRes(bgKey));        
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		TextView tv = (TextView) row.findViewById(android.R.id.text1);
		tv.setTextColor(primaryColor);
		tv.setTypeface(null, Typeface.BOLD);
		tv.setTextSize(primarySize);
		
		
		TextView tv2 = (TextView) row.findViewById(android.R.id.text2);
		// Single-line row layouts have no text2, so only text1 is styled.
		if (tv2 != null) {
			tv2.setTextColor(secondaryColor);
			tv2.setTextSize(secondarySize);
		}
		return row;
	}
}
