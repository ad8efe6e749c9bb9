package info.thana.thaidict2.data;

import android.content.Context;
import android.database.SQLException;

import info.thana.thaidict2.database.CnDatabaseHelper;
import info.thana.thaidict2.database.InDatabaseHelper;
import info.thana.thaidict2.database.ToeflDatabase;
import info.thana.thaidict2.database.VerbDatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;

public class DbProvider {
	
	/**
	 * Each helper is built once, on first use, and kept in these fields for the life of the class;
	 * nothing here closes them.
	 */
	private static InDatabaseHelper linkDb = null;
	private static CnDatabaseHelper frameDb = null;
	private static VerbDatabaseHelper conceptDb = null;
	private static ToeflDatabase wordDb = null;

	public static ArrayList lookupWord(Context context, String lok) {
		InDatabaseHelper db = openLinkDatabase(context);
		return db.getNounsByForm(lok);
	}
	
	public static ArrayList getFrames(Context context) {
		InDatabaseHelper db = openLinkDatabase(context);
		return db.getForms();
	}
	
	public static ArrayList getMorphs(Context context) {
		ToeflDatabase db = openCompactDatabase(context);
		return db.queryAllToefl();
	}
	
	public static ArrayList getDefinitions(Context context) {
		CnDatabaseHelper db = openConceptDatabase(context);
		return db.getQuestions();
	}
	
	public static ArrayList getSynonyms(Context context) {
		CnDatabaseHelper db = openConceptDatabase(context);
		return db.getQuotes();
	}
	
	public static ArrayList getExamples(Context context) {
		ArrayList examples = new ArrayList();
		VerbDatabaseHelper db = openEntryDatabase(context);
		return db.getVerbs();
	}
	
	public static ArrayList getHypernyms(Context context) {
		CnDatabaseHelper db = openConceptDatabase(context);
		return db.getQuantifiers();
	}
	
	/**
	 * Only the first call's context builds the helper; later contexts are ignored. The field is
	 * set only after both prepare and open succeed, so a failure leaves it null and the next call
	 * tries again.
	 */
	private static InDatabaseHelper openLinkDatabase(Context context) {
		if(linkDb == null) {
			InDatabaseHelper db = new InDatabaseHelper(context);
			try {
				db.prepareDatabase();
			} catch (IOException e) {
				// An IOException from preparation becomes an Error, which callers catching
				// Exception do not see.
				throw new Error("Unable to create DB");
			}    	
	    
			// An SQLException propagates unchanged.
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
     * This follows the same once-only pattern as openLinkDatabase.
     */
    private static VerbDatabaseHelper openEntryDatabase(Context context){
        if (conceptDb == null) {
        	VerbDatabaseHelper db = new VerbDatabaseHelper(context);
            try {
                db.prepareDatabase();
            } catch (IOException e) {
                throw new Error("Unable to create DB");
            }

            try {
                db.openDatabase();
            } catch (SQLException e) {
                throw e;
            }

            conceptDb = db;
        }
        return conceptDb;
    }
	
    private static ToeflDatabase openCompactDatabase(Context context){
        if (wordDb == null) {
        	ToeflDatabase db = new ToeflDatabase(context);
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

            wordDb = db;
        }
        return wordDb;
    }
	
    private static CnDatabaseHelper openConceptDatabase(Context context){
        if (frameDb == null) {
        	CnDatabaseHelper db = new CnDatabaseHelper(context);
            try {
                db.prepareDatabase();
            } catch (IOException e) {
                throw new Error("Unable to create DB");
            }

            try {
                db.openDatabase();
            } catch (SQLException e) {
                throw e;
            }

            frameDb = db;
        }
        return frameDb;
    }
}
