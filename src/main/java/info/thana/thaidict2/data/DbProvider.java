/*
 * Gives static access to four bundled databases: nouns, the Cn set (questions, quotes and
 * quantifiers), verbs and TOEFL words. Each public method gets an open helper from a private open
 * method and returns that helper's query result unchanged. Each open method builds its helper on
 * the first call, prepares it, opens it, and only then stores it in its static field. Later calls
 * reuse the stored helper, so one instance per database serves every caller for the life of the
 * process.
 */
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
	 * Each field holds one open helper; null means it has not been opened yet, or an earlier
	 * attempt threw before the field was set.
	 */
	private static InDatabaseHelper nounDb = null;
	private static CnDatabaseHelper cnDb = null;
	private static VerbDatabaseHelper verbDb = null;
	private static ToeflDatabase toeflDb = null;

	/**
	 * form goes to the helper unchanged; the first noun call of the process also pays for
	 * preparing and opening the database.
	 */
	public static ArrayList getNounsByForm(Context context, String form) {
		InDatabaseHelper db = openNounDatabase(context);
		return db.getNounsByForm(form);
	}
	
	public static ArrayList getForms(Context context) {
		InDatabaseHelper db = openNounDatabase(context);
		return db.getForms();
	}
	
	public static ArrayList getToeflWords(Context context) {
		ToeflDatabase db = openToeflDatabase(context);
		return db.queryAllToefl();
	}
	
	public static ArrayList getQuestions(Context context) {
		CnDatabaseHelper db = openCnDatabase(context);
		return db.getQuestions();
	}
	
	public static ArrayList getQuotes(Context context) {
		CnDatabaseHelper db = openCnDatabase(context);
		return db.getQuotes();
	}
	
	public static ArrayList getVerbs(Context context) {
		VerbDatabaseHelper db = openVerbDatabase(context);
		return db.getVerbs();
	}
	
	public static ArrayList getQuantifiers(Context context) {
		CnDatabaseHelper db = openCnDatabase(context);
		return db.getQuantifiers();
	}
	
	/**
	 * The Context is used only when the helper is first built; later calls ignore it. The order is
	 * prepare, then open, then store, so the field never holds a helper whose open step threw.
	 */
	private static InDatabaseHelper openNounDatabase(Context context) {
		if(nounDb == null) {
			InDatabaseHelper db = new InDatabaseHelper(context);
			try {
				db.prepareDatabase();
			} catch (IOException e) {
				// An IOException becomes an Error, which a catch of Exception does not stop;
				// nothing is cached, so a later call starts again from scratch.
				throw new Error("Unable to create DB");
			}    	
	    
			try {
				db.openDatabase();
			} catch (SQLException e) {
				// The SQLException leaves unchanged before nounDb is set, so the next call retries
				// the whole sequence.
				throw e;
			}
			
			nounDb = db;
		}
		return nounDb;
	}
	
    /**
     * This follows the same once-only pattern as openNounDatabase.
     */
    private static VerbDatabaseHelper openVerbDatabase(Context context){
        if (verbDb == null) {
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

            verbDb = db;
        }
        return verbDb;
    }
	
    /**
     * This is the same once-only pattern, except that the first step is createDatabase rather than
     * prepareDatabase.
     */
    private static ToeflDatabase openToeflDatabase(Context context){
        if (toeflDb == null) {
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

            toeflDb = db;
        }
        return toeflDb;
    }
	
    /**
     * getQuestions, getQuotes and getQuantifiers all go through here, so those three share one
     * open Cn helper.
     */
    private static CnDatabaseHelper openCnDatabase(Context context){
        if (cnDb == null) {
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

            cnDb = db;
        }
        return cnDb;
    }
}
