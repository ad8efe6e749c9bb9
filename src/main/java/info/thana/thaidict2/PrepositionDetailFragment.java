/*
 * Looks up a Category by the id in its arguments when the fragment is created and, if one is
 * found, shows that category's name in the layout's detail text view.
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.thana.thaidict2.content.Category;
import info.thana.thaidict2.content.CategoryRegistry;
import info.thana.thaidict2.free.R;

/**
 * Shows the name of the item whose id comes under "item_id" in the arguments.
 */
public class PrepositionDetailFragment extends Fragment {

	private Category item;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set before the fragment is created, or getArguments returns null and
		// this line throws; an id with no category leaves item null.
		item = (Category) CategoryRegistry.categoriesById.get(getArguments().getString("item_id"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_preposition_detail, container, false);
		// With no matching category the text view keeps whatever the layout gives it.
		if (item != null) {
			((TextView) rootView.findViewById(R.id.preposition_detail)).setText(item.name);
		}
		return rootView;
	}
}
