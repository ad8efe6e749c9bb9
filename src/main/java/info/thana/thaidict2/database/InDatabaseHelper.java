/*
 * Gives read-only access to the bundled in.w SQLite file. It follows the same sequence as the
 * other asset-backed helpers: construct, call prepareDatabase to copy the asset out when no
 * readable copy exists, call openDatabase, then query. getForms lists the distinct form values of
 * the Noun table. Any of those values can be passed to getNounsByForm, which returns the matching
 * nouns as Translation objects.
 */
package info.thana.thaidict2.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import info.thana.thaidict2.App;
import info.thana.thaidict2.model.Translation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class InDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static and shared by all instances; a constructor that finds storage mounted repoints it for
     * every InDatabaseHelper.
     */
    private static String databasePath = "/data/data/info.thana.thaidict2/databases/";

    private String databaseName = null;

    private final Context context;

    private SQLiteDatabase database;

    public InDatabaseHelper(Context context) {
        super(context, "in.w", null, 1);
        this.databaseName = "in.w";
        this.context = context;

        if (App.isStorageMounted()) { // redirect databasePath if storage is mounted
            databasePath = App.getStorageDir();
            if (!new File(databasePath).exists()) {
                if (new File(databasePath).mkdir()) {
                }
            }
        } else {  // clear databasePath
            // Removes every file except r.w from the current databasePath, so this helper's copy
            // is re-created on the next prepareDatabase.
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
     * A read-only open that throws SQLiteException counts as absent, so a damaged copy is treated
     * like a missing one and copied again.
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
            // The first chunk's first five bytes become SQLit before writing, so the copy starts
            // like a SQLite header regardless of what those bytes are in the asset.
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
     * Runs the copy only when the existing file cannot be opened; on failure it shows a toast and
     * throws Error rather than passing on the IOException.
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
                throw new Error("Error copying IN db");
            }
        }
    }

    public void openDatabase() {
        String myPath = databasePath + databaseName;
        // getForms and getNounsByForm use this handle, so this must be called before them.
        database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }


    @Override
    public synchronized void close() {
        // Closes the query handle, then lets SQLiteOpenHelper close its own.
        if (database != null) database.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    public ArrayList getForms() {

        String selectQuery;

        Cursor cursor;

        // DISTINCT with ORDER BY gives each form once, sorted; an empty table returns an empty
        // list.
        selectQuery = String.format("SELECT DISTINCT form FROM Noun ORDER BY form");

        ArrayList<String> forms = new ArrayList<String>();

        cursor = database.rawQuery(selectQuery, null);
        if (cursor.getCount() == 0) cursor.close();
        else {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                new String();
                forms.add(cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return forms;
    }

    public ArrayList getNounsByForm(String form) {

        String selectQuery;

        Cursor cursor;

        // The form is bound as a parameter, so any text, quotes included, is matched literally;
        // rows are sorted by singular, then plural.
        selectQuery = "SELECT singular,plural,meaning FROM Noun WHERE form = ? ORDER BY singular,plural";
        String[] args = {form};

        ArrayList<Translation> nouns = new ArrayList<Translation>();

        cursor = database.rawQuery(selectQuery, args);
        // A form with no rows gives an empty list.
        if (cursor.getCount() == 0) cursor.close();
        else {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Translation translation = new Translation();
                translation.singular = cursor.getString(0);
                translation.plural = cursor.getString(1);
                translation.meaning = cursor.getString(2);
                nouns.add(translation);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return nouns;
    }

}
