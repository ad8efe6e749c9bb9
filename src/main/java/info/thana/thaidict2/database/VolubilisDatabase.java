/*
 * Answers read-only lookups in the Word table of the SQLite file "vo.w", which ships as an app
 * asset and links romanized, English and Thai forms of each entry. The constructor settles the
 * directory, createDatabase copies the asset when the file cannot be opened, and openDatabase
 * opens the handle every query method reads, so it must come first. Each query returns an open
 * Cursor for the caller to close, except that searchWords can return null.
 */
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

public class VolubilisDatabase extends SQLiteOpenHelper {
    /**
     * Static, so a directory chosen by one constructor call is shared by every instance of this
     * class.
     */
    private static String databasePath = "/data/data/info.thana.thaidict2/databases/";
    private String databaseName = null;
    private final Context context;
    private SQLiteDatabase database;

    public VolubilisDatabase(Context context) {
        super(context, "vo.w", null, 1);
        databaseName = "vo.w";
        this.context = context;

        if (App.isStorageMounted()) {
            databasePath = App.getStorageDir();
            File file = new File(databasePath);
            if (!file.exists()) {
                if (file.mkdir()) {
                }
            }
        } else {
            // remove old db files, keeping the record database
            File file = new File(databasePath);
            // listFiles gives null for a missing directory, and then nothing is deleted; otherwise
            // every file except "r.w" is removed.
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (!f.getName().equalsIgnoreCase("r.w")) {
                        f.delete();
                    }
                }
            }
        }
    }

    private boolean checkDatabase() {
        SQLiteDatabase checkDB = null;
        try {
            // Any SQLiteException leaves checkDB null, so the answer is false and the asset is
            // copied.
            checkDB = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException ignored) {
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null ? true : false;
    }

    private void copyDatabase() throws IOException {
        InputStream in = context.getAssets().open(databaseName);
        String outputFilename = databasePath + databaseName;
        OutputStream out = new FileOutputStream(outputFilename);
        byte[] buffer = new byte[1024 * 128];
        int len;
        int count = 0;
        while ((len = in.read(buffer)) > 0) {
            // restore the SQLite file header in the first block
            if (count == 0) {
                buffer[0] = 83;
                buffer[1] = 81;
                buffer[2] = 76;
                buffer[3] = 105;
                buffer[4] = 116;
            }
            count++;
            out.write(buffer, 0, len);
        }
        out.flush();
        out.close();
        in.close();
    }

    public Cursor findByRomanize(String word) {
        // Exact match on romanize, up to 20 rows sorted by pos; findByThai and findByEnglish do
        // the same on their own columns.
        Cursor cu = database.rawQuery("SELECT english,thai,phonetic,pos,romanize FROM "
                + "Word"
                + " WHERE romanize = ?"
                + " ORDER BY pos "
                + " LIMIT 20", new String[]{word});
        return cu;
    }

    public Cursor findRomanizeFrom(String word, int limit) {
        // This is a range, not a prefix: every romanize that sorts at or after word passes, nearest
        // first. limit is formatted into the SQL text.
        Cursor cu = database.rawQuery(String.format("SELECT romanize,english,thai FROM " +
                "Word WHERE romanize >= ? ORDER BY romanize LIMIT %d", limit),
                new String[]{word});

        return cu;
    }

    public Cursor searchWords(String romanize, String english, String thai) {
        Cursor cu = null;
        String sql = null;
        String[] selectionArgs = null;

        // Only the first non-null argument is used, in the order romanize, english, thai.
        if (romanize != null) {
            romanize = romanize.trim();
            // A blank term ends the search: romanize "  " with english "cat" leaves sql null, so
            // english is never tried.
            if (romanize.length() > 0) {
                sql = "SELECT romanize,english,thai,french,phonetic,etymology,pos,domain,science,level,thaiReading FROM Word WHERE romanize = ? ORDER BY pos,romanize LIMIT 25";
                selectionArgs = new String[]{romanize};
            }
        } else if (english != null) {
            english = english.trim();
            if (english.length() > 0) {
                sql = "SELECT romanize,english,thai,french,phonetic,etymology,pos,domain,science,level,thaiReading FROM Word WHERE english = ? ORDER BY pos,romanize LIMIT 25";
                selectionArgs = new String[]{english};
            }
        } else if (thai != null) {
            thai = thai.trim();
            if (thai.length() > 0) {
                sql = "SELECT romanize,english,thai,french,phonetic,etymology,pos,domain,science,level,thaiReading FROM Word WHERE thai = ? ORDER BY pos,romanize LIMIT 25";
                selectionArgs = new String[]{thai};
            }
        }

        // No usable term means no query and a null return, which callers must check before reading
        // the cursor.
        if (sql != null) {
            cu = database.rawQuery(sql, selectionArgs);
        }

        return cu;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // no upgrade
    }

    /**
     * Creates an empty database on the system and rewrites it with your own database.
     */
    public void createDatabase() throws IOException {
        boolean dbExists = checkDatabase();

        if (!dbExists) {
            // Makes the helper open, creating if absent, its own "vo.w" file before the copy; a
            // failed copy shows a toast and throws an Error.
            this.getReadableDatabase();
            try {
                copyDatabase();
            } catch (IOException e) {
                Toast.makeText(App.getAppContext(), "Error! can not copy database", Toast.LENGTH_LONG).show();
                throw new Error("Error copying Volubilis db");
            }
        }
    }

    public Cursor findByThai(String word) {
        Cursor cu = database.rawQuery("SELECT english,thai,phonetic,pos,romanize FROM "
                + "Word"
                + " WHERE thai = ?"
                + " ORDER BY pos"
                + " LIMIT 20", new String[]{word});
         return cu;
    }

    /**
     * Opens the database
     */
    public void openDatabase() {
        database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READONLY);
    }

    public Cursor findByEnglish(String word) {
        Cursor cu = database.rawQuery("SELECT english,thai,phonetic,pos,romanize FROM "
                + "Word"
                + " WHERE english = ?"
                + " ORDER BY pos"
                + " LIMIT 20", new String[]{word});
        return cu;
    }

    /**
     * Close the database and the helper
     */
    @Override
    public synchronized void close() {
        // The handle from openDatabase is closed first, then the helper closes its own.
        if (database != null)
            database.close();

        super.close();
    }
}
