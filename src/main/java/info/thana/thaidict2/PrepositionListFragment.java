package info.thana.thaidict2;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import info.thana.thaidict2.content.Category;
import info.thana.thaidict2.content.CategoryRegistry;

/**
 * A list fragment representing a list of Categories. This fragment
 * allows list items to be given an 'activated' state upon selection.
 * <p>
 * Activities containing this fragment MUST implement the {@link
 * PrepositionSelectedListener} interface.
 */
public class PrepositionListFragment extends ListFragment {

    /**
     * Starts as the no-op listener so a click before attach or after detach never hits a null
     * reference.
     */
    private PrepositionSelectedListener callbacks = dummyCallbacks;
    /**
     * INVALID_POSITION means no row is activated, and onSaveInstanceState then saves nothing.
     */
    private int activatedPosition = ListView.INVALID_POSITION;

    /**
     * A dummy implementation of the {@link
     * PrepositionSelectedListener} interface that does nothing.
     * Used only when this fragment is not attached to an activity.
     */
    private static PrepositionSelectedListener dummyCallbacks = new PrepositionSelectedListener() {
        @Override
        public void onPrepositionSelected(String id) {
        }
    };

    /**
     * Turns on activate-on-click mode. When this mode is on, list items will be
     * given the 'activated' state when touched.
     */
    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // When setting CHOICE_MODE_SINGLE, ListView will automatically
        // give items the 'activated' state when touched.
        getListView().setChoiceMode(activateOnItemClick
                ? ListView.CHOICE_MODE_SINGLE
                : ListView.CHOICE_MODE_NONE);
    }

    /**
     * INVALID_POSITION unchecks the row that was activated before; any other value checks that
     * row. The stored position is the one saved on rotation.
     */
    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(activatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }

        activatedPosition = position;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof PrepositionSelectedListener)) {
            // Fails at attach time rather than later with a ClassCastException on the first click.
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        callbacks = (PrepositionSelectedListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activated layout lets a checked row show the activated highlight in single-choice
        // mode. Row positions are the indices of CategoryRegistry.categories, which
        // onListItemClick relies on.
        ArrayAdapter<Category> arrayAdapter = new ArrayAdapter<Category>(
            getActivity(),
            android.R.layout.simple_list_item_activated_1,
            android.R.id.text1,
            CategoryRegistry.categories
        );
        setListAdapter(arrayAdapter);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        callbacks = dummyCallbacks;
    }

    /**
     * The position indexes CategoryRegistry.categories directly, so the adapter and that list must
     * keep the same order.
     */
    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);

        // Notify the active callbacks interface (the activity, if the
        // fragment is attached to one) that an item has been selected.
        callbacks.onPrepositionSelected(((Category) CategoryRegistry.categories.get(position)).id);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (activatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt("activated_position", activatedPosition);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restore the previously serialized activated item position.
        if (savedInstanceState != null
                && savedInstanceState.containsKey("activated_position")) {
            // Restored here, not in onCreate, because getListView needs the view to exist.
            setActivatedPosition(savedInstanceState.getInt("activated_position"));
        }
    }
}
