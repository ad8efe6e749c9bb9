/*
 * Gives read-only access to cn2.w, a SQLite file bundled in the app's assets and copied out on
 * first use. Callers build the helper, then call prepareDatabase so the asset is copied to
 * databasePath when no openable file is there. They then call openDatabase, and only after that
 * the query methods, which all use the handle openDatabase stores. getQuestions and getQuotes map
 * rows to Note objects, and getQuantifiers maps them to Record objects, returned as lists in query
 * order.
 */
package info.thana.thaidict2.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import info.thana.thaidict2.App;
import info.thana.thaidict2.model.Note;
import info.thana.thaidict2.model.Record;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class CnDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static, so one value serves every instance, and each constructor run with storage mounted
     * overwrites it; it must end with a separator because file names are appended to it directly.
     */
    private static String databasePath = "/data/data/info.thana.thaidict2/databases/";

    private String databaseName = null;

    private final Context context;

    private SQLiteDatabase database;

    public CnDatabaseHelper(Context context) {
        super(context, "cn2.w", null, 1);
        this.databaseName = "cn2.w";
        this.context = context;

        if (App.isStorageMounted()) { // redirect databasePath if storage is mounted
            databasePath = App.getStorageDir();
            if (!new File(databasePath).exists()) {
                if (new File(databasePath).mkdir()) {
                }
            }
        } else {  // clear databasePath
            // Deletes every file except r.w (matched ignoring case) in the directory databasePath
            // currently names, including this helper's copy, so the next prepareDatabase copies
            // the asset again.
            File dirFile = new File(databasePath);
            File[] fileList = dirFile.listFiles();
            if (fileList != null) {
                for (File file : fileList) {
                    if (!file.getName().equalsIgnoreCase("r.w")) file.delete();
                }
            }
        }
    }

    /**
     * Opening read-only succeeds only for a present, readable database; a missing or corrupt file
     * throws SQLiteException, which is swallowed and turned into false.
     */
    private boolean databaseExists() {
        SQLiteDatabase db = null;

        try {
            String myPath = databasePath + databaseName;
            db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
        }

        if (db != null) {
            db.close();
        }

        return db != null ? true : false;
    }

    private void copyFromAssets() throws IOException {

        //Open your local db as the input stream
        InputStream myInput = context.getAssets().open(databaseName);

        // Path to the just created empty db
        String outFileName = databasePath + databaseName;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[65536];
        int length;
        int counter = 0;
        while ((length = myInput.read(buffer)) > 0) {
            // Only the first chunk is changed: its first five bytes are replaced with the
            // characters SQLit, the opening of the standard SQLite file header, whatever those
            // bytes hold in the asset. Later chunks are copied unchanged.
            if (counter++ == 0) {  // write filecode
                buffer[0] = 'S';
                buffer[1] = 'Q';
                buffer[2] = 'L';
                buffer[3] = 'i';
                buffer[4] = 't';
            }
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Copies only when databaseExists returns false, so a file that already opens at databasePath
     * is never overwritten; a failed copy shows a toast and then throws Error instead of the
     * declared IOException.
     */
    public void prepareDatabase() throws IOException {
        boolean dbExist = databaseExists();
        if (!dbExist) {
            //By calling this method and empty database will be created into the default system path
            this.getReadableDatabase();
            try {
                copyFromAssets();
            } catch (IOException err) {
                Toast.makeText(App.getAppContext(), "Error! can not copy database", Toast.LENGTH_LONG).show();
                throw new Error("Error copying Contents db");
            }
        }
    }

    public void openDatabase() {
        String myPath = databasePath + databaseName;
        // Must run after prepareDatabase; the handle is kept in database and released by close.
        database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }


    @Override
    public synchronized void close() {
        if (database != null) database.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    public ArrayList getQuestions() {
        Cursor c;
        ArrayList result = new ArrayList<Note>();

        // Each row's _id goes into level, Q into title (trimmed), A into body and D into author;
        // rows are sorted by Q as stored, before trimming.
        c = database.rawQuery("SELECT _id,Q,A,D FROM Questions ORDER BY Q", null);
        // A null or empty cursor yields an empty list rather than null, so callers can iterate
        // directly.
        if (c == null || c.getCount() == 0) {
            if (c != null) c.close();
            return result;
        }
        c.moveToFirst();
        while (!c.isAfterLast()) {
            Note record = new Note();
            record.level = c.getInt(0);
            record.title = c.getString(1);
            record.body = c.getString(2);
            record.author = c.getString(3);
            record.title = record.title.trim();
            result.add(record);
            c.moveToNext();
        }
        c.close();
        return result;
    }

    public ArrayList getQuotes() {
        Cursor c;
        ArrayList result = new ArrayList<Note>();

        // Same mapping as getQuestions, read from the Quotes table.
        c = database.rawQuery("SELECT _id,Q,A,D FROM Quotes ORDER BY Q", null);
        if (c == null || c.getCount() == 0) {
            if (c != null) c.close();
            return result;
        }
        c.moveToFirst();
        while (!c.isAfterLast()) {
            Note record = new Note();
            record.level = c.getInt(0);
            record.title = c.getString(1);
            record.body = c.getString(2);
            record.author = c.getString(3);
            record.title = record.title.trim();
            result.add(record);
            c.moveToNext();
        }
        c.close();
        return result;
    }

    public ArrayList getQuantifiers() {
        Cursor c;
        ArrayList result = new ArrayList<Record>();

        // Rows are grouped by type and, within a type, ordered shortest term first; for example,
        // terms of 2 and 5 characters in one type come out in that order. Every text column is
        // trimmed after reading.
        c = database.rawQuery("SELECT _id,term,type,usage,description,example,youtube FROM Quantifiers ORDER BY type,LENGTH(term)", null);
        if (c == null || c.getCount() == 0) {
            if (c != null) c.close();
            return result;
        }
        c.moveToFirst();
        while (!c.isAfterLast()) {
            Record queryRecord = new Record();
            queryRecord.id = c.getInt(0);
            queryRecord.headword = c.getString(1);
            queryRecord.partOfSpeech = c.getString(2);
            queryRecord.meaning = c.getString(3);
            queryRecord.note = c.getString(4);
            queryRecord.example = c.getString(5);
            queryRecord.source = c.getString(6);
            queryRecord.headword = queryRecord.headword.trim();
            queryRecord.partOfSpeech = queryRecord.partOfSpeech.trim();
            queryRecord.meaning = queryRecord.meaning.trim();
            queryRecord.note = queryRecord.note.trim();
            queryRecord.example = queryRecord.example.trim();
            queryRecord.source = queryRecord.source.trim();
            result.add(queryRecord);
            c.moveToNext();
        }
        c.close();
        return result;
    }

}
