/*
 * Lists the entries LinkLookup.getHistory returns, one row per entry showing its display text, and
 * reloads them on every resume. Tapping a row sends that entry's raw text to WordActivity with the
 * view action. The clear button wipes the stored history and reloads. records and rows are built
 * in the same order, so a list position indexes both.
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
import info.thana.thaidict2.model.WordRecord;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The history page: the words opened so far, newest first. A row opens its word again, and the
 * clear button empties the history.
 */
public class HistoryFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView listView;
    private Button clearButton;
    /**
     * Replaced on every reload; its order decides which entry a tapped position opens.
     */
    private ArrayList records = new ArrayList();
    /**
     * This is the very list object the adapter was given, so it is cleared and refilled in place
     * and never reassigned, and the adapter is then told to redraw.
     */
    private ArrayList rows = new ArrayList();
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        // Kept for reload and the click handlers, which run after the view exists.
        context = getActivity();

        listView = (ListView) rootView.findViewById(R.id.historyList);
        // Each row is a map with the single key w, bound to the row layout's first text view.
        listView.setAdapter(new CompactListAdapter(context, rows, R.layout.wordlistitem, new String[]{"w"},
                new int[]{android.R.id.text1}));
        listView.setOnItemClickListener(this);
        clearButton = (Button) rootView.findViewById(R.id.clearButton);
        clearButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here, not once in onCreateView, shows words opened in WordActivity as soon as
        // the user comes back.
        reload();
    }

    private void reload() {
        records = LinkLookup.getHistory(context);
        rows.clear();
        for (Object record : records) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("w", ((WordRecord) record).display);
            rows.add(map);
        }
        ((CompactListAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes records directly, since reload built rows from records in the same
        // order.
        WordRecord record = (WordRecord) records.get(position);

        Intent intent = new Intent(context, WordActivity.class);
        intent.setAction(PrefKeys.viewAction);
        intent.putExtra(PrefKeys.textKey, record.raw);
        startActivity(intent);
    }

    /**
     * Only the clear button is registered, so every click clears the history and then reloads the
     * now empty list.
     */
    @Override
    public void onClick(View v) {
        LinkLookup.clearHistory(context);
        reload();
    }
}
