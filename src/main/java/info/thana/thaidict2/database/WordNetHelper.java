package info.thana.thaidict2.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import info.thana.thaidict2.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Helper for the WordNet database that is copied out of the assets
public class WordNetHelper extends SQLiteOpenHelper {
	private final Context context;
	private String databaseName = null;
	private SQLiteDatabase database;
	/**
	 * Shared by all instances: the constructor overwrites it with the storage directory when
	 * storage is mounted. File names are appended to it directly, so the value must end with a
	 * separator.
	 */
	private static String databasePath = "/data/data/info.thana.thaidict2/databases/";

	public WordNetHelper(Context context) {
		// This registers the helper's own name and version 1. onCreate and onUpgrade do nothing,
		// so every table comes from the copied asset.
		super(context, "wd.w", null, 1);
		this.databaseName = "wd.w";
		this.context = context;
		
		if(App.isStorageMounted()) {
			WordNetHelper.databasePath = App.getStorageDir();
			File databaseDir = new File(WordNetHelper.databasePath);
			if(!databaseDir.exists()) {
				if(databaseDir.mkdir()) {
					// directory is created correctly.
				}
			}
		} else {
			// Without mounted storage, every file in the default directory except "r.w" (in any
			// case) is deleted. listFiles gives null when the directory is missing or unreadable.
			File databaseDir = new File(WordNetHelper.databasePath);
			File[] files = databaseDir.listFiles();
			if(files!=null) {
				for (File file : files) {
					if(!file.getName().equalsIgnoreCase("r.w")) file.delete();
				}
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// Check if the database exists to avoid re-copying.
	private boolean databaseExists() {
		// A file that is missing, or that fails to open as SQLite, counts as absent, which makes
		// prepareDatabase copy the asset over it again.
		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openDatabase(WordNetHelper.databasePath + this.databaseName, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			/*IGONORED*/
		}
		if (db != null) {
			db.close();
		}
		return db == null ? false : true;
	}

	// If the database does not exist, copy it from the assets.
	public void prepareDatabase() throws IOException {
		if (!databaseExists()) {
			// Opening through the helper first creates its own empty "wd.w" and databases
			// directory before the copy writes to databasePath.
			this.getReadableDatabase();
			try {
				copyDatabaseFromAssets();
			} catch (IOException e) {
				Toast.makeText(App.getAppContext(), "Error! can not copy database", Toast.LENGTH_LONG).show();
				// A copy failure ends as an Error, so it passes any IOException or Exception
				// handler in the caller.
				throw new Error("Error copying Wordnet db");
			}
		}
	}

	// Copy the database from assets
	private void copyDatabaseFromAssets() throws IOException {
		InputStream mInput = this.context.getAssets().open(this.databaseName);
		String outFileName = WordNetHelper.databasePath + this.databaseName;
		OutputStream mOutput = new FileOutputStream(outFileName);
		
		byte[] mBuffer = new byte[1024 * 128];
		int mLength;
		int bufferCount = 0;
		// read returns -1 at end of stream; the loop also stops on a zero-length read.
		while ((mLength = mInput.read(mBuffer))>0)
		{
			// the first chunk gets the SQLite file header written over its first bytes
			if(bufferCount==0) {
				// Only bytes 0 to 4 are replaced; the rest of the header comes from the asset
				// unchanged. If the first read returns fewer than five bytes, only mLength of them
				// are written.
				mBuffer[0] = 0x53; // 'S'
				mBuffer[1] = 0x51; // 'Q'
				mBuffer[2] = 0x4C; // 'L'
				mBuffer[3] = 0x69; // 'i'
				mBuffer[4] = 0x74; // 't'
			}
			bufferCount++;
			
			mOutput.write(mBuffer, 0, mLength);
		}
		mOutput.flush();
		mOutput.close();
		mInput.close();
	}
	
	// open the database for reading
	public void openDatabase() {
		String myPath = WordNetHelper.databasePath + this.databaseName;
		// Query methods use this field, so this must run after prepareDatabase and before any
		// query; until then they throw NullPointerException.
		this.database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
	}
	
	// close the database before terminating
	@Override
	public synchronized void close() {
		// The database from openDatabase is separate from the one SQLiteOpenHelper tracks, so both
		// are closed.
		if(this.database != null)
			this.database.close();
		
		super.close();
	}
	
	// Get a synset for a given id.
	public Cursor querySynsetById(int id) {
		// The id is an int written with %d, so nothing needs quoting; the lemma queries below pass
		// text as bound arguments instead.
		String query = String.format("SELECT synsetid,definition,pos,lexdomainid FROM synset WHERE synsetid == %d", id);
		return this.database.rawQuery(query, null);
	}
	
	// Get a list of lemmas for a given synset.
	public Cursor querySynsetLemmas(int id) {
		String query = String.format("SELECT word.lemma FROM word INNER JOIN sense ON word.wordid=sense.wordid WHERE sense.synsetid == %d", id);
		return this.database.rawQuery(query, null);
	}
	
	// Get the lemma for a given id.
	public Cursor queryLemmaById(int id) {
		String query = String.format("SELECT lemma FROM word WHERE wordid = %d", id);
		return this.database.rawQuery(query, null);
	}
	
	// Get a wordid for a given lemma.
	public Cursor queryWordIdByLemma(String word) {
		String[] args = {word};
		return this.database.rawQuery("SELECT wordid FROM word WHERE lemma = ?", args);
	}
	
	// Get a list of synsets for a given lemma, ordered by frequency
	public Cursor querySynsetsByLemma(String word) {
		String[] args = {word};
		// Senses with the highest tagcount come first. At most 35 rows are returned, with columns
		// definition, pos and synsetid.
		return this.database.rawQuery("SELECT synset.definition,synset.pos,synset.synsetid FROM synset INNER JOIN sense ON synset.synsetid=sense.synsetid INNER JOIN word ON sense.wordid = word.wordid WHERE word.lemma == ? ORDER BY sense.tagcount DESC LIMIT 35", args);
	}

	// Get morphological forms for a lemma
	public Cursor queryMorphsByLemma(String word) {
		String[] args = {word};
		return this.database.rawQuery("SELECT word.lemma,morphmap.pos,morph.morph FROM word INNER JOIN morphmap ON word.wordid=morphmap.wordid INNER JOIN morph ON morphmap.morphid = morph.morphid WHERE word.lemma == ?", args);		
	}
	
	// Get a list of definitions for a given lemma.
	public Cursor queryDefinitionsByLemma(String word) {
		String[] args = {word};
		// This uses the same ordering as querySynsetsByLemma but is capped at 3 definitions.
		return this.database.rawQuery("SELECT synset.definition FROM synset INNER JOIN sense ON synset.synsetid=sense.synsetid INNER JOIN word ON sense.wordid = word.wordid WHERE word.lemma == ? ORDER BY sense.tagcount DESC LIMIT 3", args);
	}
	
	// Get a list of sample sentences for a given synset.
	public Cursor querySampleSentences(int id) {
		String query = String.format("SELECT sample FROM sample WHERE synsetid == %d", id);
		return this.database.rawQuery(query, null);		
	}
	
	// Get the verb frames describing how a verb is used by grammar.
	public Cursor queryVerbFrames(int synset, int word) {
		String query = String.format("SELECT vframe.frame FROM vframemap INNER JOIN vframe ON vframemap.frameid = vframe.frameid WHERE synsetid == %d AND wordid == %d", synset, word);
		return this.database.rawQuery(query, null);				
	}
	
	// Get sentences describing how a verb is used by grammar.
	public Cursor queryVerbSentences(int synset, int word) {
		String query = String.format("SELECT vframesentence.sentence FROM vframesentencemap INNER JOIN vframesentence ON vframesentencemap.sentenceid = vframesentence.sentenceid WHERE synsetid == %d AND wordid == %d", synset, word);
		return this.database.rawQuery(query, null);				
	}
	
	// Get lexical links for a synset.
	public Cursor queryLexLinks(int synset, int word) {
		String query = String.format(
				"SELECT lexlinks.synset1id,lexlinks.word1id,lexlinks.synset2id,lexlinks.word2id,link,lexlinks.linkid " +
				" FROM lexlinks INNER JOIN linktype ON linktype.linkid=lexlinks.linkid" +
				" WHERE lexlinks.synset1id == %d AND lexlinks.word1id == %d", synset, word);
		return this.database.rawQuery(query, null);
	}

	// Get semantic links for a synset.
	public Cursor querySemLinks(int synset) {
		String query = String.format(
				"SELECT semlink.synset1id,semlink.synset2id,link,semlink.linkid" +
				" FROM semlink INNER JOIN linktype ON linktype.linkid=semlink.linkid" +
				" WHERE semlink.synset1id == %d ORDER BY semlink.linkid", synset);
		return this.database.rawQuery(query, null);
	}
}
