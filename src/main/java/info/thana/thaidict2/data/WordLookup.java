/*
 * Looks up words in two index databases and turns integer flag columns into WordFlags booleans.
 * English lookups use IndexDatabaseHelper and Thai lookups use IxtDatabaseHelper. Each helper is
 * cached in its own static field once prepareDatabase and openDatabase succeed. Single-word
 * lookups keep only the first row from findExact; the From variants collect every row that
 * findFrom returns for the given kind. Null or empty input gives null; other input is trimmed
 * before the query.
 */
package info.thana.thaidict2.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import info.thana.thaidict2.database.IndexDatabaseHelper;
import info.thana.thaidict2.database.IxtDatabaseHelper;
import info.thana.thaidict2.model.WordFlags;

import java.io.IOException;
import java.util.ArrayList;

public class WordLookup {
	
	/**
	 * This linkDb holds the Thai index helper; it is a separate private field from the one of the
	 * same name in LinkLookup.
	 */
	private static IxtDatabaseHelper linkDb = null;
	private static IndexDatabaseHelper wordDb = null;

    /**
     * The Context is used only when the helper is first built. An IOException becomes an Error and
     * an SQLException passes through, and in both cases wordDb stays null so the next call
     * retries.
     */
    private static IndexDatabaseHelper openWordDatabase(Context context){
        if (wordDb == null) {
        	IndexDatabaseHelper db = new IndexDatabaseHelper(context);
            try {
                db.prepareDatabase();
            } catch (IOException e) {
                throw new Error("Unable to create I DB");
            }

            try {
                db.openDatabase();
            } catch (SQLException e) {
                throw e;
            }

            wordDb = db;
        }
        return wordDb;
    }
    
    public static WordFlags lookupEnglishWord(Context context, String lok) {
    	// Null or empty input returns null before any database is opened; a string of spaces
    	// passes this check and is trimmed to empty.
    	if((lok == null)||(lok.compareTo("")==0)||(lok.length()==0))
    		return null;
    	
    	lok = lok.trim();
    	IndexDatabaseHelper db = openWordDatabase(context);
    	if(db != null) {
	    	Cursor cursor = db.findExact(lok);
			if(cursor==null)
				return null;
			if(cursor.getCount()==0) {
				cursor.close();
				return null;
			}
			
			// The cursor has at least one row here, so the loop body runs and item is set.
			WordFlags item = null;
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				item = new WordFlags();
				item.value = cursor.getString(0);
				// Each flag is true only when its column holds exactly 1; 0, 2 or any other value
				// gives false.
				if(cursor.getInt(1)==1) item.inLexitron = true;
				else item.inLexitron = false;
				if(cursor.getInt(2)==1) item.inVolubilis = true;
				else item.inVolubilis = false;
				if(cursor.getInt(3)==1) item.inWordnet = true;
				else item.inWordnet = false;
				cursor.moveToNext();
				// The loop stops after the first row, so only the first match is returned and any
				// further rows are ignored.
				break;
			}
			cursor.close();
			return item;
    	} else {
    		return null;
    	}
    }
    
    
    /**
     * kind goes to findFrom unchanged. A null cursor or one with no rows gives an empty list,
     * while null or empty input gives null.
     */
    public static ArrayList lookupEnglishWordsFrom(Context context, String lok, int kind) {
		if((lok==null)||(lok.compareTo("")==0)||(lok.length()==0))
			return null;
		
		lok = lok.trim();
		ArrayList list = new ArrayList();
		IndexDatabaseHelper db = openWordDatabase(context);
		if(db != null) {
	    	Cursor cursor = db.findFrom(lok, kind);
			if(cursor==null) return list;
			if(cursor.getCount()==0) {
				cursor.close();
				return list;
			}
			
			// Run through the list of records, adding the definitions.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				WordFlags item = new WordFlags();
				item.value = cursor.getString(0);
				if(cursor.getInt(1)==1) item.inLexitron = true;
				else item.inLexitron = false;
				if(cursor.getInt(2)==1) item.inVolubilis = true;
				else item.inVolubilis = false;
				if(cursor.getInt(3)==1) item.inWordnet = true;
				else item.inWordnet = false;
				list.add(item);
				cursor.moveToNext();
			}
			cursor.close();
		}
		else list = null;
		
		return list;
	}

/**
 * This is the Thai counterpart of openWordDatabase and follows the same steps; an IOException
 * becomes an Error and leaves linkDb null.
 */
private static IxtDatabaseHelper openLinkDatabase(Context context){
    if (linkDb == null) {
    	IxtDatabaseHelper db = new IxtDatabaseHelper(context);
        try {
            db.prepareDatabase();
        } catch (IOException e) {
            throw new Error("Unable to create ITh DB");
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

/**
 * This works like lookupEnglishWord against the other database, but only two flag columns are
 * read and inWordnet is not set here.
 */
public static WordFlags lookupThaiWord(Context context, String lok) {
	if((lok==null)||(lok.compareTo("")==0)||(lok.length()==0))
		return null;
	lok = lok.trim();
	IxtDatabaseHelper db = openLinkDatabase(context);
	if(db != null) {
    	Cursor cursor = db.findExact(lok);
		if(cursor==null)
			return null;
		if(cursor.getCount()==0) {
			cursor.close();
			return null;
		}
		
		WordFlags item = null;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			item = new WordFlags();
			item.value = cursor.getString(0);
			if(cursor.getInt(1)==1) item.inLexitron = true;
			else item.inLexitron = false;
			if(cursor.getInt(2)==1) item.inVolubilis = true;
			else item.inVolubilis = false;
			cursor.moveToNext();
			break;
		}
		cursor.close();
		return item;
	} else {
		return null;
	}
}


/**
 * This works like lookupEnglishWordsFrom against the Thai helper, but only two flag columns are
 * read, so inWordnet is never set here.
 */
public static ArrayList lookupThaiWordsFrom(Context context, String lok, int kind) {
	if((lok==null)||(lok.compareTo("")==0)||(lok.length()==0))
		return null;
	
	lok = lok.trim();	
	ArrayList list = new ArrayList();
	IxtDatabaseHelper db = openLinkDatabase(context);
	if(db!=null) {
    	Cursor cursor = db.findFrom(lok, kind);
		if(cursor==null) return list;
		if(cursor.getCount()==0) {
			cursor.close();
			return list;
		}

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			WordFlags item = new WordFlags();
			item.value = cursor.getString(0);
			// As in the English lookups, only a column value of exactly 1 counts as true.
			if(cursor.getInt(1)==1) item.inLexitron = true;
			else item.inLexitron = false;
			if(cursor.getInt(2)==1) item.inVolubilis = true;
			else item.inVolubilis = false;
			list.add(item);
			cursor.moveToNext();
		}
		cursor.close();
	}
	else list = null;
	return list;
}
}
