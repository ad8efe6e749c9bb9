/*
 * Wraps a WordNetHelper in static lookup methods that read the WordNet database and turn cursor
 * rows into model objects or plain strings. openDatabase prepares and opens the helper once and
 * caches it in a static field shared by all the methods. Each lookup gets a cursor from the
 * helper, reads columns by position, closes the cursor when it is non-null and returns its result.
 * List lookups return an empty list when nothing matches, while the single-value lookups fall back
 * to "", 0, "-" or null.
 */
package info.thana.thaidict2.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import info.thana.thaidict2.database.WordNetHelper;
import info.thana.thaidict2.model.Meaning;
import info.thana.thaidict2.model.Result;
import info.thana.thaidict2.model.Suggestion;
import info.thana.thaidict2.model.Summary;

import java.io.IOException;
import java.util.ArrayList;

public class WordnetRepo {
    /**
     * Null until the first call to openDatabase that succeeds. Several methods declare a local
     * variable with the same name that hides this field.
     */
    private static WordNetHelper wordnetDatabase = null;

    /**
     * prepareDatabase must run before openDatabase. An IOException is rethrown as an Error, while
     * an SQLException passes through and leaves the field null, so a later call repeats both
     * steps.
     */
    private static WordNetHelper openDatabase(final Context c) {

        if (wordnetDatabase == null) {
            WordNetHelper wordnet = new WordNetHelper(c);

            try {
                wordnet.prepareDatabase();
            } catch (IOException ioe) {
                throw new Error("Unable to create  Wordnet DB");
            }

            try {
                wordnet.openDatabase();
            }
            catch (SQLException sqle) {
                throw sqle;
            }

            // Set only after both steps succeed.
            wordnetDatabase = wordnet;
        }

        return wordnetDatabase;
    }

    /**
     * Returns column 0 of each row as a string, in cursor order, and returns an empty list for a
     * null cursor or one with no rows.
     */
    public static ArrayList findSynsetLemmas(final Context context, int synsetId) {
        ArrayList itemList = new ArrayList();

        WordNetHelper wordnetDatabase = openDatabase(context);

        //search the database
        Cursor searchCursor = wordnetDatabase.querySynsetLemmas(synsetId);

        if (searchCursor != null && searchCursor.getCount() != 0) {

            for (searchCursor.moveToFirst(); !searchCursor.isAfterLast(); searchCursor.moveToNext()) {
                String line = searchCursor.getString(0);
                itemList.add(line);
            }

        }
        if (searchCursor != null) searchCursor.close();

        return itemList;
    }

    /**
     * Reads the static field directly rather than the return value, so the openDatabase call must
     * come first. Column 0 is skipped. Kind 0 marks rows from this query, while findSemLinks
     * uses kind 1.
     */
    public static ArrayList findLexLinks(final Context context, int synsetId, int wordId) {
        ArrayList resultList = new ArrayList();

        //open (create) the database
        openDatabase(context);

        //search the database
        Cursor searchCursor = wordnetDatabase.queryLexLinks(synsetId, wordId);

        if (searchCursor != null && searchCursor.getCount() != 0) {

            for (searchCursor.moveToFirst(); !searchCursor.isAfterLast(); searchCursor.moveToNext()) {
                Result item = new Result();
                item.kind = 0;

                item.wordId = searchCursor.getInt(1);
                item.linkedSynsetId = searchCursor.getInt(2);
                item.linkedWordId = searchCursor.getInt(3);
                item.text = searchCursor.getString(4);
                item.linkId = searchCursor.getInt(5);

                resultList.add(item);
            }

        }
        if (searchCursor != null) searchCursor.close();

        return resultList;
    }

    /**
     * Each row becomes a Summary with definition, partOfSpeech and synsetId from columns 0 to 2.
     */
    public static ArrayList findSynsetsByLemma(final Context context, String keyword) {
        ArrayList itemList = new ArrayList();

        WordNetHelper wordnetDatabase = openDatabase(context);

        //search the database
        Cursor searchCursor = wordnetDatabase.querySynsetsByLemma(keyword);

        if (searchCursor != null && searchCursor.getCount() != 0) {
            for (searchCursor.moveToFirst(); !searchCursor.isAfterLast(); searchCursor.moveToNext()) {
                Summary item = new Summary();

                item.definition = searchCursor.getString(0);
                item.partOfSpeech = searchCursor.getString(1);
                item.synsetId = searchCursor.getInt(2);

                itemList.add(item);
            }

        }
        if (searchCursor != null) searchCursor.close();

        return itemList;
    }

    /**
     * Joins the definitions for a lemma and returns "" when the cursor is null or has no rows.
     */
    public static String joinDefinitions(final Context context, String word) {
        String definition = "";

        Cursor cursor = openDatabase(context).queryDefinitionsByLemma(word);

        int count = 0;

        if (cursor != null) {

            if (cursor.getCount() != 0) {

                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    String d = cursor.getString(0);

                    // The separator goes before every definition except the first, so the result
                    // never starts with a comma.
                    if (count != 0) {
                        d = " , " + d;
                    }

                    definition = definition + d;

                    count++;

                    // The length is checked after appending, so the result can pass 32 characters.
                    // For example, definitions of 30 and 20 characters give 30 + 3 + 20 = 53
                    // characters before the loop stops.
                    if (definition.length() > 32) {
                        break;
                    }
                }

            }
            cursor.close();
        }

        return definition;
    }

    /**
     * Kind 1 marks rows from this query. Column 0 is skipped, and linkedSynsetId, text and linkId
     * come from columns 1 to 3.
     */
    public static ArrayList findSemLinks(final Context context, int synsetId) {
        ArrayList itemList = new ArrayList();

        WordNetHelper wordnetDatabase = openDatabase(context);

        //search the database
        Cursor searchCursor = wordnetDatabase.querySemLinks(synsetId);

        if (searchCursor != null && searchCursor.getCount() != 0) {

            for (searchCursor.moveToFirst(); !searchCursor.isAfterLast(); searchCursor.moveToNext()) {
                Result item = new Result();

                item.kind = 1;
                item.linkedSynsetId = searchCursor.getInt(1);
                item.text = searchCursor.getString(2);
                item.linkId = searchCursor.getInt(3);

                itemList.add(item);
            }

        }
        if (searchCursor != null) searchCursor.close();

        return itemList;
    }

    /**
     * Returns column 0 of each verb-frame row without trimming it.
     */
    public static ArrayList findVerbFrames(final Context context, int synsetId, int wordId) {
        ArrayList itemList = new ArrayList();

        WordNetHelper wordnetDatabase = openDatabase(context);

        //search the database
        Cursor searchCursor = wordnetDatabase.queryVerbFrames(synsetId, wordId);

        if (searchCursor != null && searchCursor.getCount() != 0) {

            for (searchCursor.moveToFirst(); !searchCursor.isAfterLast(); searchCursor.moveToNext()) {
                itemList.add(searchCursor.getString(0));
            }

        }
        if (searchCursor != null) searchCursor.close();

        return itemList;
    }

    /**
     * Sentences come back as stored and are not trimmed, unlike in findVerbSentences.
     */
    public static ArrayList findSampleSentences(final Context context, int synsetId) {
        ArrayList itemList = new ArrayList();

        WordNetHelper wordnetDatabase = openDatabase(context);

        //search the database
        Cursor searchCursor = wordnetDatabase.querySampleSentences(synsetId);

        if (searchCursor != null && searchCursor.getCount() != 0) {

            for (searchCursor.moveToFirst(); !searchCursor.isAfterLast(); searchCursor.moveToNext()) {
                itemList.add(searchCursor.getString(0));
            }

        }
        if (searchCursor != null) searchCursor.close();

        return itemList;
    }

    /**
     * Each value is trimmed, so column 0 must not be null for any row.
     */
    public static ArrayList findVerbSentences(final Context context, int synsetId, int wordId) {
        ArrayList itemList = new ArrayList();

        WordNetHelper wordnetDatabase = openDatabase(context);

        //search the database
        Cursor searchCursor = wordnetDatabase.queryVerbSentences(synsetId, wordId);

        if (searchCursor != null && searchCursor.getCount() != 0) {

            for (searchCursor.moveToFirst(); !searchCursor.isAfterLast(); searchCursor.moveToNext()) {
                itemList.add(searchCursor.getString(0).trim());
            }

        }
        if (searchCursor != null) searchCursor.close();

        return itemList;
    }

    /**
     * Column 0 is skipped. partOfSpeech comes from column 1 and word from column 2.
     */
    public static ArrayList findMorphs(final Context context, String word) {
        ArrayList items = new ArrayList();

        Cursor cursor = openDatabase(context).queryMorphsByLemma(word);

        if (cursor != null && cursor.getCount() != 0) {

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Suggestion item = new Suggestion();

                item.partOfSpeech = cursor.getString(1);
                item.word = cursor.getString(2);

                items.add(item);
            }

        }
        if (cursor != null) cursor.close();

        return items;
    }

    /**
     * Returns 0 when nothing matches. When several rows match, the loop keeps overwriting the
     * value, so the id from the last row is returned.
     */
    public static int findWordId(final Context context, String keyword) {
        int number = 0;

        Cursor searchCursor = openDatabase(context).queryWordIdByLemma(keyword);

        if (searchCursor != null) {

            if (searchCursor.getCount() != 0) {

                for (searchCursor.moveToFirst(); !searchCursor.isAfterLast(); searchCursor.moveToNext()) {
                    number = searchCursor.getInt(0);
                }

            }
            searchCursor.close();
        }

        return number;
    }

    /**
     * Returns "-" when nothing matches. As in findWordId, the last row wins when several rows
     * match.
     */
    public static String findLemma(final Context context, int wordId) {
        String str = "-";

        Cursor searchCursor = openDatabase(context).queryLemmaById(wordId);

        if (searchCursor != null && searchCursor.getCount() != 0) {

            for (searchCursor.moveToFirst(); !searchCursor.isAfterLast(); searchCursor.moveToNext()) {
                str = searchCursor.getString(0);
            }

        }
        if (searchCursor != null) searchCursor.close();

        return str;
    }

    /**
     * Reads only the first row: columns 1 to 3 fill text, partOfSpeech and lexDomainId, and column
     * 0 is skipped. Returns null when the cursor is null or has no rows.
     */
    public static Meaning findSynset(final Context context, int synsetId) {
        Meaning meaning = null;

        Cursor searchCursor = openDatabase(context).querySynsetById(synsetId);

        if (searchCursor != null && searchCursor.getCount() != 0) {

            searchCursor.moveToFirst();

            if (!searchCursor.isAfterLast()) {
                meaning = new Meaning();

                meaning.text  = searchCursor.getString(1);
                meaning.partOfSpeech = searchCursor.getString(2);
                meaning.lexDomainId = searchCursor.getInt(3);

                searchCursor.moveToNext();
            }

        }
        if (searchCursor != null) searchCursor.close();

        return meaning;
    }
}
