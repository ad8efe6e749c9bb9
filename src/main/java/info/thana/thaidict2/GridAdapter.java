/*
 * Fills a grid with one cell per topic from Topic.allTopics(), each showing the topic name in the
 * background-dependent text color and an icon picked by topic id. getItem and getItemId carry no
 * data, so click handlers must work from the position.
 */
package info.thana.thaidict2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import info.thana.thaidict2.free.R;
import info.thana.thaidict2.model.Topic;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {
	private Context context;
	private int textColor;
	private final ArrayList items;

	public GridAdapter(Context context) {
		this.context = context;
		// The topic list is fetched once here; getCount and getView both index into it, so grid
		// positions follow its order.
		this.items = Topic.allTopics();
		
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String bgKey = prefs.getString(PrefKeys.backgroundKey, "0");
		// The color is resolved once per adapter, so a background change shows only in a newly
		// created adapter.
		textColor = context.getResources().getColor(App.getColorRes(bgKey));

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View grid;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		grid = new View(context);
		// Every call inflates a fresh cell with no parent; convertView is not reused.
		grid = (View) inflater.inflate(R.layout.gridviewitem, null);

		Topic topic = (Topic) items.get(position);

		
		TextView textView = (TextView) grid.findViewById(R.id.label);
		textView.setTextColor(textColor);
		textView.setText(topic.name);
		
		ImageView imageView = (ImageView) grid.findViewById(R.id.image);
		// Ids 0 to 9 each have their own drawable; any other id falls back to the launcher icon.
		switch (topic.id) {
		case 0:imageView.setImageResource(R.drawable.i_g); break;
		case 1:imageView.setImageResource(R.drawable.english); break;
		case 2:imageView.setImageResource(R.drawable.iv); break;
		case 3:imageView.setImageResource(R.drawable.in); break;
		case 4:imageView.setImageResource(R.drawable.affix); break;
		case 5:imageView.setImageResource(R.drawable.toefl); break;
		case 6:imageView.setImageResource(R.drawable.quant); break;
		case 7:imageView.setImageResource(R.drawable.conj); break;
		case 8:imageView.setImageResource(R.drawable.prepo); break;
		case 9:imageView.setImageResource(R.drawable.quote); break;
		default:imageView.setImageResource(R.drawable.ic_launcher); break;	
		}

		return grid;
	}

}
