/*
 * Provides read-only access to the bundled iv.w SQLite file, which holds a Verb table.
 * prepareDatabase copies the asset to databasePath when no openable copy is there, and
 * openDatabase opens it read-only. getVerbs then reads every verb into Example objects. getVerbs
 * depends on the handle that openDatabase sets, so that order must hold.
 */
package info.thana.thaidict2.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import info.thana.thaidict2.App;
import info.thana.thaidict2.model.Example;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class VerbDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static and shared across instances; any constructor run with storage mounted points it at
     * the storage directory.
     */
    private static String databasePath = "/data/data/info.thana.thaidict2/databases/";

    private String databaseName = null;

    private final Context context;

    private SQLiteDatabase database;

    public VerbDatabaseHelper(Context context) {
        super(context, "iv.w", null, 1);
        this.databaseName = "iv.w";
        this.context = context;

        if (App.isStorageMounted()) { // redirect databasePath if storage is mounted
            databasePath = App.getStorageDir();
            if (!new File(databasePath).exists()) {
                if (new File(databasePath).mkdir()) {
                }
            }
        } else {  // clear databasePath
            // When storage is not mounted, all files in databasePath other than r.w are deleted,
            // so prepareDatabase will copy iv.w again.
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
     * A file that is missing, or that SQLite cannot open read-only, makes this return false.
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
            // Patches only the first chunk: positions 0 to 4 are set to S, Q, L, i, t, the opening
            // of the SQLite file header, before the chunk is written.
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
     * No copy happens when a readable file is already present; if copying fails, the user sees a
     * toast and an Error is thrown.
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
                throw new Error("Error copying IV db");
            }
        }
    }

    public void openDatabase() {
        String myPath = databasePath + databaseName;
        // Sets the handle that getVerbs reads, so this call must come first.
        database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }


    @Override
    public synchronized void close() {
        // Closes the query handle before SQLiteOpenHelper closes its own.
        if (database != null) database.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    /**
     * Sorted by v0; each row becomes an Example with v1 to v3 as base, past and pastParticiple,
     * and the translation as meaning. An empty table gives an empty list.
     */
    public ArrayList getVerbs() {

        String selectQuery;

        Cursor cursor;

        selectQuery = "SELECT v0,v1,v2,v3,translation FROM Verb ORDER BY v0";

        ArrayList<Example> verbs = new ArrayList<Example>();

        cursor = database.rawQuery(selectQuery, null);
        // An empty table returns the empty list at once, before the cursor is moved.
        if (cursor.getCount() == 0) {
            cursor.close();
            return verbs;
        }
        else cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Example verb = new Example();
            // Column 0 (v0) serves only the ORDER BY, so mapping starts at column 1.
            verb.base = cursor.getString(1);
            verb.past = cursor.getString(2);
            verb.pastParticiple = cursor.getString(3);
            verb.meaning = cursor.getString(4);
            verbs.add(verb);
            cursor.moveToNext();
        }
        cursor.close();
        return verbs;
    }
}
