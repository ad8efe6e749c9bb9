/*
 * Runs dictionary searches against one shared VolubilisDatabase and turns each cursor row into a
 * DictEntry. openDatabase creates and opens the database on first use and caches it in a static
 * field, so every later search reuses the same instance. Each public search opens the database,
 * asks it for a cursor, copies the needed columns by position into new entries, closes the cursor
 * and returns the list. Which fields get filled depends on the query: the English, Thai and
 * romanized lookups fill four fields, findRomanizeFrom fills three, and searchWords fills eleven.
 */
package info.thana.thaidict2.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import info.thana.thaidict2.database.VolubilisDatabase;
import info.thana.thaidict2.model.DictEntry;

import java.io.IOException;
import java.util.ArrayList;

public class ThaiDictRepo {
    /**
     * Shared by every call and every context, and null until the first call to openDatabase that
     * succeeds.
     */
    private static VolubilisDatabase database = null;

    /**
     * Creation must run before opening. An IOException from creation is rethrown as an Error,
     * while an SQLException from opening passes through unchanged and leaves the static field
     * null, so the next call repeats both steps.
     */
    private static VolubilisDatabase openDatabase(final Context context) {
        if (database == null) {
            VolubilisDatabase volubilis = new VolubilisDatabase(context);
            try {
                volubilis.createDatabase();
            }
            catch (IOException ioe) {
                throw new Error("Unable to  create Volubilis DB");
            }

            try {
                volubilis.openDatabase();

            } catch (SQLException sqle) {
                throw sqle;

            }

            // Stored only after both steps succeed, so a failed open is retried on the next
            // search.
            database = volubilis;
        }
        return database;
    }

    /**
     * Returns entries with english, thai, phonetic and pos taken from columns 0 to 3, in that
     * order. Returns an empty list when nothing matches.
     */
    public static ArrayList findByRomanize(final Context c, String keyword) {
        ArrayList items = new ArrayList();

        VolubilisDatabase volubilis = openDatabase(c);

        if (volubilis != null) {

            Cursor cursor = volubilis.findByRomanize(keyword);

            // A null cursor or one with no rows leaves the list empty, and an empty cursor is
            // still closed below.
            if (cursor != null && cursor.getCount() != 0) {

                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    DictEntry entry = new DictEntry();

                    entry.english = cursor.getString(0);
                    entry.thai = cursor.getString(1);
                    entry.phonetic = cursor.getString(2);
                    entry.pos = cursor.getString(3);


                    items.add(entry);
                }

            }
            // Placed outside the row check so that a cursor with no rows is closed too.
            if (cursor != null) cursor.close();
        }
        else {
            items = null;
        }

        return items;
    }

    /**
     * Returns null for a null or empty keyword. Otherwise it searches the trimmed keyword and
     * returns at most limit entries, with romanize, english and thai from columns 0 to 2.
     */
    public static ArrayList findRomanizeFrom(final Context c, String _keyword, int limit) {

        // The length test repeats the compareTo test, since either one rejects an empty string. A
        // keyword of only spaces passes both and becomes empty once trimmed below.
        if (_keyword != null && _keyword.compareTo("") != 0 && _keyword.length() != 0) {

            // Trimming comes after the emptiness check, so "  " reaches the query as an empty
            // string.
            _keyword = _keyword.trim();

            ArrayList items = new ArrayList();

            VolubilisDatabase volubilis = openDatabase(c);

            if (volubilis == null) {
                return null;
            }


            Cursor cursor = volubilis.findRomanizeFrom(_keyword, limit);

            // A null cursor skips this block, and the method then returns the empty list rather
            // than null.
            if (cursor != null) {

            if (cursor.getCount() == 0) {
                cursor.close();
                return items;
            }

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                DictEntry entry = new DictEntry();

                entry.romanize = cursor.getString(0);
                entry.english = cursor.getString(1);
                entry.thai = cursor.getString(2);

                items.add(entry);
            }

            cursor.close();
            }

            return items;
        }

        return null;
    }

    /**
     * Fills every text field of DictEntry from columns 0 to 10 in the order below, and leaves the
     * split lists unset until splitFields is called.
     */
    public static ArrayList searchWords(final Context context, String romanize, String english, String thai) {
        ArrayList items = new ArrayList();

        VolubilisDatabase volubilis = openDatabase(context);

        Cursor cursor = volubilis.searchWords(romanize, english, thai);

        if (cursor != null && cursor.getCount() != 0) {

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                DictEntry entry = new DictEntry();

                entry.romanize = cursor.getString(0);
                entry.english = cursor.getString(1);
                entry.thai = cursor.getString(2);
                entry.french = cursor.getString(3);
                entry.phonetic = cursor.getString(4);
                entry.etymology = cursor.getString(5);
                entry.pos = cursor.getString(6);
                entry.domain = cursor.getString(7);
                entry.science = cursor.getString(8);
                entry.level = cursor.getString(9);
                entry.thaiReading = cursor.getString(10);

                items.add(entry);
            }

        }
        if (cursor != null) cursor.close();

        return items;
    }

    /**
     * Searches by Thai text and uses the same four-column layout as findByRomanize.
     */
    public static ArrayList findByThai(final Context context, String keyword) {
        ArrayList items = new ArrayList();

        VolubilisDatabase volubilis = openDatabase(context);

        if (volubilis != null) {

            Cursor searchCursor = volubilis.findByThai(keyword);

            // A null cursor and a cursor with no rows both return the empty list early, and only a
            // non-null cursor is closed.
            if ((searchCursor == null) || (searchCursor.getCount() == 0)) {
                if (searchCursor != null) searchCursor.close();
                return items;
            }

            for (searchCursor.moveToFirst(); !searchCursor.isAfterLast(); searchCursor.moveToNext()) {
                DictEntry entry = new DictEntry();

                entry.english = searchCursor.getString(0);
                entry.thai = searchCursor.getString(1);
                entry.phonetic = searchCursor.getString(2);
                entry.pos = searchCursor.getString(3);

                items.add(entry);
            }

            searchCursor.close();
        }
        else {
            items = null;
        }

        return items;
    }

    /**
     * Searches by English text and uses the same four-column layout as findByRomanize.
     */
    public static ArrayList findByEnglish(final Context context, String pattern) {
        ArrayList items = new ArrayList();

        VolubilisDatabase volubilis = openDatabase(context);

        if (volubilis != null) {

            Cursor searchCursor = volubilis.findByEnglish(pattern);

            if (searchCursor != null && searchCursor.getCount() != 0) {

                for (searchCursor.moveToFirst(); !searchCursor.isAfterLast(); searchCursor.moveToNext()) {
                    DictEntry entry = new DictEntry();

                    entry.english = searchCursor.getString(0);
                    entry.thai = searchCursor.getString(1);
                    entry.phonetic = searchCursor.getString(2);
                    entry.pos = searchCursor.getString(3);

                    items.add(entry);
                }

            }
            if (searchCursor != null) searchCursor.close();
        }
        else {
            items = null;
        }

        return items;
    }

}
