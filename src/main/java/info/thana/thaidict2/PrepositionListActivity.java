package info.thana.thaidict2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import info.thana.thaidict2.free.R;

/**
 * An activity representing a list of Dictionary entries. This activity has
 * different presentations for handset and tablet-size devices. On handsets, the
 * activity presents a list of items, which when touched, lead to a
 * {@link PrepositionDetailActivity} representing item details. On
 * tablets, the activity presents the list of items and item details
 * side-by-side using two vertical panes.
 * <p>
 * The activity makes heavy use of fragments. The list of items is a
 * {@link PrepositionListFragment} and the item details (if present) is a
 * {@link PrepositionDetailFragment}.
 * <p>
 * This activity also implements the required
 * {@link PrepositionSelectedListener} interface to listen for item selections.
 */
public class PrepositionListActivity extends Activity implements PrepositionSelectedListener{

	/**
	 * Whether or not the activity is in two-pane mode, i.e. running on a tablet
	 * device.
	 */
	private boolean twoPane;

	/**
	 * Whether the layout holds a detail container decides two-pane mode once, when the activity is
	 * created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preposition_list);

		if (findViewById(R.id.preposition_detail_container) != null) {
			// The detail container view will be present only in the
			// large-screen layouts. If this view is present, then the
			// activity should be in two-pane mode.
			twoPane = true;

			// In two-pane mode, list items should be given the
			// 'activated' state when touched.
			((PrepositionListFragment) getFragmentManager().findFragmentById(R.id.preposition_list))
					.setActivateOnItemClick(true);
		}
	}

	/**
	 * In two-pane mode the id goes to a new detail fragment. Otherwise it is passed in an intent
	 * under "item_id", the key PrepositionDetailActivity reads.
	 */
	@Override
	public void onPrepositionSelected(String id) {
		if (twoPane) {
			// In two-pane mode, show the detail view in this activity by
			// adding or replacing the detail fragment using a
			// fragment transaction.
			Bundle arguments = new Bundle();
			arguments.putString("item_id", id);
			PrepositionDetailFragment fragment = new PrepositionDetailFragment();
			fragment.setArguments(arguments);
			// replace rather than add, so repeated selections keep a single detail fragment in the
			// container.
			getFragmentManager().beginTransaction()
					.replace(R.id.preposition_detail_container, fragment)
					.commit();

		} else {
			// In single-pane mode, simply start the detail activity
			// for the selected item ID.
			Intent detailIntent = new Intent(this, PrepositionDetailActivity.class);
			detailIntent.putExtra("item_id", id);
			startActivity(detailIntent);
		}
	}
}
