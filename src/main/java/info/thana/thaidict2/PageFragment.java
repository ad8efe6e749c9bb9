/*
 * Shows every stored review as a list, one row per WordItem label, with reviews and rows kept in
 * the same order so a tapped position indexes both. The list is filled when the view is built,
 * again whenever MainActivity selects the page, and on resume only when App.reloadFlashcards has
 * been set. A tapped row passes its word, serialized, to WordActivity. The flash-cards button
 * hands the current reviews to FlashcardsActivity through App.favorites.
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import info.thana.thaidict2.data.LinkLookup;
import info.thana.thaidict2.free.R;
import info.thana.thaidict2.model.Word;
import info.thana.thaidict2.model.WordItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The review page: the words marked for review, of every language and level. A row opens its
 * word, the flash-cards button steps through them, and the clear button empties the list.
 */
public class PageFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView listView;
    private Button flashCardsButton;
    private Button clearButton;
    /**
     * Replaced on each reload; row i always shows the label of reviews.get(i).
     */
    private ArrayList reviews = new ArrayList();
    /**
     * Shared with the adapter, so it is cleared and refilled in place, never reassigned.
     */
    private ArrayList rows = new ArrayList();
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_review, container, false);
        context = getActivity();

        listView = (ListView) rootView.findViewById(R.id.reviewList);
        listView.setAdapter(new CompactListAdapter(context, rows, R.layout.wordlistitem, new String[]{"w"},
                new int[]{android.R.id.text1}));
        listView.setOnItemClickListener(this);
        flashCardsButton = (Button) rootView.findViewById(R.id.flashCardsButton);
        flashCardsButton.setOnClickListener(this);
        clearButton = (Button) rootView.findViewById(R.id.clearButton);
        clearButton.setOnClickListener(this);

        // Runs after the adapter is set, because onSelected casts and notifies that adapter.
        onSelected();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so a later resume with no new change does not
        // reload again.
        if (App.reloadFlashcards) {
            App.reloadFlashcards = false;
            onSelected();
        }
    }

    /**
     * Reloads the list; MainActivity calls it when this page is selected.
     */
    public void onSelected() {
        // MainActivity can select the page before onCreateView has run; with no list yet there is
        // nothing to fill, and onCreateView fills it later.
        if (listView == null) return;

        reviews = LinkLookup.getReviews(context, 0, 0);
        rows.clear();
        for (Object review : reviews) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("w", ((WordItem) review).label);
            rows.add(map);
        }
        ((CompactListAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WordItem item = (WordItem) reviews.get(position);

        Intent intent = new Intent(context, WordActivity.class);
        intent.setAction(PrefKeys.viewAction);
        // WordActivity gets the word as the string Word.serialize makes from it.
        intent.putExtra(PrefKeys.textKey, Word.serialize(item.word));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == flashCardsButton) {
            // The list goes over in a static field, not in the Intent, so FlashcardsActivity works
            // on the very list shown here.
            App.favorites = reviews;
            Intent intent = new Intent(context, FlashcardsActivity.class);
            intent.putExtra(PrefKeys.tabKey, 0);
            startActivity(intent);
        } else if (v == clearButton) {
            LinkLookup.clearReviews(context);
            // Reloading right after clearing empties the list on screen at once.
            onSelected();
        }
    }
}
