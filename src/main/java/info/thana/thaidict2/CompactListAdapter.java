/*
 * SimpleAdapter that restyles each bound row using the font-size and background preferences read
 * once in the constructor: text1 is bold in the background's color, and text2 is shown smaller in
 * a second color or collapsed when empty. Preference changes take effect only in a newly built
 * adapter.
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

public class CompactListAdapter extends SimpleAdapter {
	int secondaryColor;
	int secondaryColor2;
	int primarySize;
	int secondarySize;

	public CompactListAdapter(Context context, List data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
        Resources resources = context.getResources();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String fontSize = prefs.getString(PrefKeys.fontSizeKey, "2");
		String bgKey = prefs.getString(PrefKeys.backgroundKey, "0");
		
		primarySize = App.getTextSizeSmall(fontSize);
		// The secondary size is 72.5% of the primary, truncated; a primary of 20 gives 14.
		secondarySize  = (int) (primarySize * 0.725);
		
        secondaryColor = resources.getColor(App.getColorRes(bgKey));
        secondaryColor2 = resources.getColor(App.getSecondaryColorRes(bgKey));        
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		TextView tv = (TextView) row.findViewById(android.R.id.text1);
		tv.setTextColor(secondaryColor);
		tv.setTypeface(null, Typeface.BOLD);
		tv.setTextSize(primarySize);
		
		
		TextView tv2 = (TextView) row.findViewById(android.R.id.text2);
		if (tv2 != null) {
			CharSequence text2 = tv2.getText();
			// Both branches set visibility and padding explicitly because a row may be recycled
			// from a row of the other kind; an empty subtitle collapses and text1 takes the bottom
			// padding instead.
			if (text2 == null || text2.length() == 0) {
				tv2.setVisibility(View.GONE);
				tv.setPadding(4,10,0,10);
			} else {
				tv2.setVisibility(View.VISIBLE);
				tv2.setTextColor(secondaryColor2);
				tv2.setTextSize(secondarySize);
				tv.setPadding(4,10,0,0);
			}
		}
		return row;
	}
}
