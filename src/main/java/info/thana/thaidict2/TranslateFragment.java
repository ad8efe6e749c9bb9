/*
 * On the translate button, splits the typed text on single spaces and looks each piece up in the
 * English or Thai word index, chosen by its first character. It builds one row per found word with
 * the word, its joined meanings and a serialized Word. Tapping a row sends that serialized Word to
 * WordActivity. rows is shared with whichever adapter is current, so a new adapter made after a
 * settings change still shows the last results.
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
import android.widget.EditText;
import android.widget.ListView;

import info.thana.thaidict2.data.EntryLookup;
import info.thana.thaidict2.data.WordLookup;
import info.thana.thaidict2.free.R;
import info.thana.thaidict2.model.Word;
import info.thana.thaidict2.model.WordFlags;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The translate page: each space-separated word of the text is looked up in the word index, as a
 * search looks up one word, and listed with its gloss. Words not found are left out.
 */
public class TranslateFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private EditText editText;
    private ListView listView;
    /**
     * Each map holds w, the word as the index returned it; d, its joined meanings; and t, the
     * serialized Word a tap opens. Only w and d are shown.
     */
    private ArrayList rows = new ArrayList();
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_translate, container, false);
        context = getActivity();

        editText = (EditText) rootView.findViewById(R.id.editText);
        ((Button) rootView.findViewById(R.id.translateButton)).setOnClickListener(this);
        listView = (ListView) rootView.findViewById(R.id.translateList);
        listView.setOnItemClickListener(this);
        setAdapter();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings change the row colours and sizes, which a new adapter picks up.
        if (App.reloadTranslations) {
            App.reloadTranslations = false;
            setAdapter();
        }
    }

    private void setAdapter() {
        // A fresh adapter over the same rows list, so the current results stay on screen when it
        // is swapped in.
        listView.setAdapter(new CompactListAdapter(context, rows, R.layout.wordlistitem, new String[]{"w", "d"},
                new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onClick(View v) {
        // Cleared first, so each press replaces the earlier results; if nothing is found the list
        // ends up empty.
        rows.clear();
        for (String word : editText.getText().toString().split(" ")) {
            // Splitting on one space gives empty pieces where spaces lead or repeat; for example
            // "cat  dog" gives cat, an empty string and dog, and the empty one is skipped here.
            if (word.length() == 0) continue;

            // A piece starting with a letter goes to the English index and anything else to the
            // Thai one, as App.startsWithLetter decides.
            Boolean englishFirst = App.startsWithLetter(word);
            WordFlags flags;
            String gloss;
            Word entry;
            if (englishFirst) {
                flags = WordLookup.lookupEnglishWord(context, word);
                // A word missing from the index returns null and gets no row.
                if (flags == null) continue;
                gloss = EntryLookup.joinEnglishMeanings(context, flags.value);
                // An English entry carries the index value in the last slot with tag e; the Thai
                // branch below puts it in the fourth slot with tag t.
                entry = new Word(flags, "e", null, null, flags.value);
            } else {
                flags = WordLookup.lookupThaiWord(context, word);
                if (flags == null) continue;
                gloss = EntryLookup.joinThaiMeanings(context, flags.value);
                entry = new Word(flags, "t", null, flags.value, null);
            }

            HashMap<String, String> map = new HashMap<String, String>();
            // w takes the value the index returned, not the typed piece.
            map.put("w", flags.value);
            map.put("d", gloss);
            map.put("t", Word.serialize(entry));
            rows.add(map);
        }
        ((CompactListAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row map holds what to open, so the position indexes rows directly.
        HashMap<String, String> map = (HashMap<String, String>) rows.get(position);

        Intent intent = new Intent(context, WordActivity.class);
        intent.setAction(PrefKeys.viewAction);
        intent.putExtra(PrefKeys.textKey, map.get("t"));
        startActivity(intent);
    }
}
