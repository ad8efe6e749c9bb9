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

public class IndexDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Shared by all instances and repointed to the storage directory by any constructor that finds
     * storage mounted.
     */
    private static String databasePath = "/data/data/info.thana.thaidict2/databases/";

    private String databaseName = null;

    private final Context context;

    private SQLiteDatabase database;

    public IndexDatabaseHelper(Context context) {
        super(context, "ei.w", null, 1);
        this.databaseName = "ei.w";
        this.context = context;

        if (App.isStorageMounted()) { // redirect databasePath if storage is mounted
            databasePath = App.getStorageDir();
            if (!new File(databasePath).exists()) {
                if (new File(databasePath).mkdir()) {
                }
            }
        } else {  // clear databasePath
            // Deletes all files except r.w in the current databasePath, which forces a fresh copy
            // later.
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
     * An absent file and an unreadable file both give false, since any SQLiteException from the
     * read-only open is swallowed.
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
        byte[] buffer = new byte[131072];
        int length;
        int counter = 0;
        // Copies in chunks of up to 128 KiB.
        while ((length = myInput.read(buffer)) > 0) {
            // Only the first chunk is patched: bytes 0 to 4 become SQLit, the opening of the
            // SQLite file header.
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
     * A copy failure is reported by a toast and an Error, never by the declared IOException.
     */
    public void prepareDatabase() throws IOException {
        boolean dbExist = databaseExists(); // check if db already exists

        if (!dbExist) {
            //By calling this method and empty database will be created into the default system path
            this.getReadableDatabase();
            try {
                copyFromAssets();
            } catch (IOException err) {
                Toast.makeText(App.getAppContext(), "Error! can not copy database", Toast.LENGTH_LONG).show();
                throw new Error("Error copying IX database");
            }
        }
    }

    public void openDatabase() {
        String myPath = databasePath + databaseName;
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

    public Cursor findExact(String queryKey) {
        // The key is bound to the placeholder, so it is compared as-is; LIMIT 1 gives a cursor
        // with zero or one row.
        String selectQuery = "SELECT  I,inLexitron,inVolubilis,inWordnet FROM I WHERE I = ? LIMIT 1";
        return database.rawQuery(selectQuery, new String[]{String.valueOf(queryKey)});
    }

    public Cursor findFrom(String queryKey, int maxRecords) {
        // The key is pasted into the SQL text with each apostrophe turned into a space, so it
        // cannot close the quoted literal: "o'clock" is searched as "o clock". Rows are compared
        // with I >= key in SQLite text order, and at most maxRecords come back.
        String selectQuery = String.format("SELECT I,inLexitron,inVolubilis,inWordnet FROM I WHERE I >= '%s' LIMIT %d", queryKey.replace('\'', ' '), maxRecords);
        return database.rawQuery(selectQuery, null);
    }
}
