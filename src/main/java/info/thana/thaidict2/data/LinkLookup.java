/*
 * Reads and writes review entries and lookup history through one shared RecordDatabase. addReview,
 * deleteReview, clearReviews, recordHistory and clearHistory pass their arguments straight to the
 * helper. getReviews and getHistory walk the returned cursor into model objects and close it.
 * Review rows become WordItem objects whose word is parsed from column 0 by Word.parse. History
 * rows become WordRecord objects that are loaded from their raw column-0 text.
 */
package info.thana.thaidict2.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import info.thana.thaidict2.database.RecordDatabase;
import info.thana.thaidict2.model.Word;
import info.thana.thaidict2.model.WordItem;
import info.thana.thaidict2.model.WordRecord;

import java.io.IOException;
import java.util.ArrayList;

public class LinkLookup {
	
	/**
	 * One instance per process serves every read and write here; only the Context of the first
	 * call is used to build it.
	 */
	private static RecordDatabase linkDb = null;
	
	/**
	 * lang and level go to queryReviews unchanged. Column 0 is parsed into a Word, column 1
	 * becomes the label and column 2 the integer kind.
	 */
	public static ArrayList getReviews(Context context, int lang, int level) {
		ArrayList list = new ArrayList();
		RecordDatabase db = openLinkDatabase(context);
    	Cursor cursor = db.queryReviews(lang, level);
		
		// A null cursor or one with no rows gives an empty list, never null.
		if(cursor == null) return list;
		if(cursor.getCount()==0) {
			cursor.close();
			return list;
		}

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			WordItem item = new WordItem();
			item.word = Word.parse(cursor.getString(0));
			item.label = cursor.getString(1);
			item.kind = cursor.getInt(2);
			list.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		return list;   	
		
	}
    
    public static void clearHistory(Context context) {
    	RecordDatabase db = openLinkDatabase(context);
    	db.clearHistory();
    }
    
    public static void addReview(Context context, WordItem word) {
    	RecordDatabase db = openLinkDatabase(context);
    	db.addReview(word);
    }
    
    public static void recordHistory(Context context, String lok) {
    	RecordDatabase db = openLinkDatabase(context);
    	db.recordHistory(lok);
    }
    
    public static ArrayList getHistory(Context context) {
		ArrayList list = new ArrayList();
		RecordDatabase db = openLinkDatabase(context);
		if(db != null) {
	    	Cursor cursor = db.queryHistory();
			if(cursor==null) return list;
			if(cursor.getCount()==0) {
				cursor.close();
				return list;
			}
			
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				WordRecord item = new WordRecord();
				// raw is set before load is called, and each record is loaded before it is added
				// to the list.
				item.raw = cursor.getString(0);
				item.load();
				list.add(item);
				cursor.moveToNext();
			}
			cursor.close();
		}
		else list = null;
		
		return list;   	
    }
    
    public static void deleteReview(Context context, String lok) {
    	RecordDatabase db = openLinkDatabase(context);
    	db.deleteReview(lok);
    }
    
    public static void clearReviews(Context context) {
    	RecordDatabase db = openLinkDatabase(context);
    	db.clearReviews();
    }
    
    /**
     * lok goes to the helper as given, with no trimming or empty check.
     */
    public static boolean hasReview(Context context, String lok) {
    	RecordDatabase db = openLinkDatabase(context);
    	return db.hasReview(lok);    	
    }
    
    /**
     * As for the Lexitron, TOEFL and Volubilis helpers, this calls createDatabase. An
     * IOException there becomes an Error, and the field stays null until both steps succeed.
     */
    private static RecordDatabase openLinkDatabase(Context context){
        if (linkDb == null) {
        	RecordDatabase db = new RecordDatabase(context);
            try {
                db.createDatabase();
            } catch (IOException e) {
                throw new Error("Unable to create database");
            }

            try {
                db.openDatabase();
            } catch (SQLException e) {
                throw e;
            }

            linkDb = db;
        }
        return linkDb;
    }
}
