/*
 * Turns rows from one shared Lexitron database into lists of WordDetail objects or short joined
 * strings. Each method gets the helper from openEntryDatabase and runs one query that returns a
 * Cursor. It then walks the cursor from the first row until it is past the last, copies columns by
 * position into a new WordDetail per row, and closes the cursor. Column positions differ from
 * query to query, so each mapping is tied to its own query. The two join methods build a
 * comma-separated preview that stops once it passes 32 characters.
 */
package info.thana.thaidict2.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import info.thana.thaidict2.database.LexitronDatabase;
import info.thana.thaidict2.model.WordDetail;

import java.io.IOException;
import java.util.ArrayList;

public class EntryLookup {
	
	/**
	 * Shared by every method here; it is set only after createDatabase and openDatabase both
	 * succeed, and the Context of the first call builds it.
	 */
	private static LexitronDatabase entryDb = null;

	/**
	 * Column 0 is the word and column 6 the example. Columns 4 and 5 go to synonyms and
	 * antonyms here, the reverse of searchTable, so each mapping must follow its own query's
	 * column order.
	 */
	public static ArrayList getPrefixes(Context context) {
		ArrayList list = new ArrayList();
		LexitronDatabase db = openEntryDatabase(context);
		Cursor cursor = db.queryPrefixes();
		// An empty result closes the cursor and returns the empty list, so callers get an empty
		// list rather than null.
		if(cursor.getCount()==0) {
			cursor.close();
			return list;
		}
		
		// moveToFirst puts the cursor on the first row; the loop ends when moveToNext steps past
		// the last one.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			WordDetail word = new WordDetail();
			word.partOfSpeech = cursor.getString(1);
			word.meaning = cursor.getString(2);
			word.relatedRaw = cursor.getString(3);
			word.antonymsRaw = cursor.getString(5);
			word.synonymsRaw = cursor.getString(4);
			word.sample = cursor.getString(6);
			word.word = cursor.getString(0);
			// Moving before adding does no harm, because this WordDetail is already fully filled.
			cursor.moveToNext();
			list.add(word);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * lok goes to the database untrimmed and unchecked; a null cursor or no rows give an empty
	 * list. Columns 1 to 7 fill the text fields, and the word stays unset.
	 */
	public static ArrayList getThaiEntries(Context context, String lok) {
		ArrayList list = new ArrayList();
		LexitronDatabase db = openEntryDatabase(context);
		Cursor cursor = db.findThaiWord(lok);
		
		// A null cursor has nothing to close, so the empty list is returned at once.
		if(cursor == null) return list;
		if(cursor.getCount()==0) {
			cursor.close();
			return list;
		}
		
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			WordDetail word = new WordDetail();
			word.partOfSpeech = cursor.getString(1);
			word.meaning = cursor.getString(2);
			word.relatedRaw = cursor.getString(3);
			word.synonymsRaw = cursor.getString(4);
			word.antonymsRaw = cursor.getString(5);
			word.romanize = cursor.getString(6);
			word.sample = cursor.getString(7);
			list.add(word);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}
	
	/**
	 * Null or empty input gives null. Otherwise the trimmed input is searched, and each row yields
	 * only meaning, word and part of speech.
	 */
	public static ArrayList searchMeanings(Context context, String lok, int limit) {
		if((lok==null)||(lok.compareTo("")==0)||(lok.length()==0))
			return null;
		// Trimming comes after the empty check, so a string of only spaces passes that check and
		// is searched as an empty string.
		lok = lok.trim();
		
		ArrayList list = new ArrayList();
		LexitronDatabase db = openEntryDatabase(context);
		if(db != null) {
			// limit goes to the helper as given.
			Cursor cursor = db.searchMeanings(lok,limit);
			if(cursor==null) return list;
			if(cursor.getCount()==0) {
				cursor.close();
				return list;
			}
			
			// Run through the list of records, adding the definitions.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				WordDetail word = new WordDetail();
				// This query has its own column order: the meaning is column 0, the word column 1
				// and the part of speech column 2.
				word.meaning = cursor.getString(0);
				word.word = cursor.getString(1);
				word.partOfSpeech = cursor.getString(2);
				list.add(word);
				cursor.moveToNext();
			}
			cursor.close();
		}
		else list = null;
		
		return list;
	}
	
	/**
	 * keyword and tableName pass through unchanged. Columns 4 and 5 map to antonyms and synonyms,
	 * unlike getPrefixes, and no example is read.
	 */
	public static ArrayList searchTable(Context context, String keyword, String tableName) {
		ArrayList list = new ArrayList();
		LexitronDatabase db = openEntryDatabase(context);
		
    	// No null check is made on this cursor, unlike getThaiEntries.
    	Cursor cursor = db.searchTable(keyword, tableName);
		if(cursor.getCount()==0) {
			cursor.close();
			return list;
		}
		
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			WordDetail word = new WordDetail();
			word.partOfSpeech = cursor.getString(1);
			word.meaning = cursor.getString(2);
			word.relatedRaw = cursor.getString(3);
			word.antonymsRaw = cursor.getString(4);
			word.synonymsRaw = cursor.getString(5);
			word.word = cursor.getString(0);
			cursor.moveToNext();
			list.add(word);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * This uses the same column mapping as getPrefixes.
	 */
	public static ArrayList getSuffixes(Context context) {
		ArrayList list = new ArrayList();
		LexitronDatabase db = openEntryDatabase(context);
    	Cursor cursor = db.querySuffixes();
		
		if(cursor.getCount()==0) {
			cursor.close();
			return list;
		}
		
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			WordDetail word = new WordDetail();
			word.partOfSpeech = cursor.getString(1);
			word.meaning = cursor.getString(2);
			word.relatedRaw = cursor.getString(3);
			word.antonymsRaw = cursor.getString(5);
			word.synonymsRaw = cursor.getString(4);
			word.sample = cursor.getString(6);
			word.word = cursor.getString(0);
			cursor.moveToNext();
			list.add(word);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * This uses the same columns as getThaiEntries, read through findEnglishWord.
	 */
	public static ArrayList getEnglishEntries(Context context, String lok) {
		ArrayList list = new ArrayList();
		LexitronDatabase db = openEntryDatabase(context);
		Cursor cursor = db.findEnglishWord(lok);
		
		if(cursor == null) return list;
		if(cursor.getCount()==0) return list;
		
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			WordDetail word = new WordDetail();
			word.partOfSpeech = cursor.getString(1);
			word.meaning = cursor.getString(2);
			word.relatedRaw = cursor.getString(3);
			word.synonymsRaw = cursor.getString(4);
			word.antonymsRaw = cursor.getString(5);
			word.romanize = cursor.getString(6);
			word.sample = cursor.getString(7);
			list.add(word);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}
	
	/**
	 * The Context matters only on the first call. An IOException from createDatabase becomes an
	 * Error, and an SQLException from openDatabase passes through unchanged. In both cases entryDb
	 * stays null, so the next call tries again.
	 */
	private static LexitronDatabase openEntryDatabase(Context context){
        if (entryDb == null) {
        	LexitronDatabase db = new LexitronDatabase(context);
            try {
                db.createDatabase();
            } catch (IOException e) {
                throw new Error("Unable to create DB");
            }

            try {
                db.openDatabase();
            } catch (SQLException e) {
                throw e;
            }

            entryDb = db;
        }
        return entryDb;
    }
	
    /**
     * Joins column 0 of each row, with " , " before every item after the first. For example, items
     * of 20 and 15 characters give a length of 20, then 20 + 3 + 15 = 38; that is over 32, so the
     * loop stops with both items.
     */
    public static String joinThaiMeanings(Context context, String lok){
    	LexitronDatabase db = openEntryDatabase(context);
    	Cursor cursor = db.findThaiMeaning(lok);
    	// A null cursor or one with no rows gives "", never null.
    	String meanings = "";
        if(cursor != null) {
        	if(cursor.getCount()==0) {
        		cursor.close();
        		return meanings;
        	}
        	cursor.moveToFirst();
        	int index = 0;
            while (!cursor.isAfterLast()) {
            	String item = cursor.getString(0);
            	// index counts the items joined so far; only the first item goes in without a
            	// separator.
            	if(index != 0) item = " , "+item;
            	index ++;
            	meanings = meanings + item;
            	
            	// The length is checked after appending, so the item that crosses the limit is
            	// kept whole and the result can run past 32 characters.
            	if(meanings.length() > 32) break;
            	cursor.moveToNext();
            }
            cursor.close();
        }
        return meanings;
    }

    /**
     * This uses the same joining and 32-character cutoff as joinThaiMeanings, through findMeaning.
     */
    public static String joinEnglishMeanings(Context context, String lok){
    	LexitronDatabase db = openEntryDatabase(context);
    	// lok goes to findMeaning untrimmed, as it does to findThaiMeaning above.
    	Cursor cursor = db.findMeaning(lok);
    	String meanings = "";
        if(cursor != null) {
        	if(cursor.getCount()==0) {
        		cursor.close();
        		return meanings;
        	}
        	cursor.moveToFirst();
        	int index = 0;
            while (!cursor.isAfterLast()) {
            	String item = cursor.getString(0);
            	if(index != 0) item = " , "+item;
            	index ++;
            	meanings = meanings + item;
            	
            	if(meanings.length() > 32) break;
            	cursor.moveToNext();
            }
            cursor.close();
        }
        return meanings;
    }
}
