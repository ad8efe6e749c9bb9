/*
 * Gives read-only lookups into a dictionary SQLite file, "l.w", that ships as an app asset and
 * holds English and Thai tables. The constructor settles the directory, createDatabase copies the
 * asset there when the file cannot be opened, and openDatabase opens the one handle that every
 * query method reads, so it has to run before any query. Each query returns an open Cursor for the
 * caller to close, and close releases that handle along with the helper's own.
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

public class LexitronDatabase extends SQLiteOpenHelper {
    /**
     * Static, so a directory set by the constructor also applies to every later instance of this
     * class.
     */
    private static String databasePath = "/data/data/info.thana.thaidict2/databases/";
    private String databaseName = null;
    private final Context context;
    private SQLiteDatabase database;

    public LexitronDatabase(Context context) {
        super(context, "l.w", null, 1);
        databaseName = "l.w";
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
            // Lists whatever databasePath holds at this point, which is the default path unless an
            // earlier instance replaced it; listFiles gives null for a missing directory, and then
            // nothing is deleted.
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
            // Any SQLiteException, such as a missing or corrupt file, leaves checkDB null, so the
            // answer is false and the caller copies the asset.
            checkDB = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException ignored) {
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null ? true : false;
    }

    private void copyDatabase() throws IOException {
        // Streams the asset of the same name into databasePath in blocks of up to 128 KiB until
        // read returns 0 or -1.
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

    public Cursor findMeaning(String word) {
        String where = "word=?";
        Cursor cu = database.rawQuery("SELECT mean FROM English WHERE " + where +
                " LIMIT 5;", new String[]{word});
        return cu;
    }

    public Cursor searchMeanings(String word, int limit) {
        // Prefix pattern on mean: "ab" becomes "ab%"; a % or _ inside word also acts as a LIKE
        // wildcard.
        String s = String.format("%s%%", word);
        Cursor cu;

        // adjust limit
        if (word.length() < 2) {
            limit = 30;
        }

        cu = database.rawQuery(String.format("SELECT mean,word,pos FROM English WHERE mean LIKE ? ORDER BY mean LIMIT %d"
                , limit), new String[]{s});

        return cu;
    }

    public Cursor searchTable(String word, String tableName) {
        // Substring pattern: "ab" becomes "%ab%", bound twice so both mean and rel are tested.
        String s = String.format("%%%s%%", word);

        // tableName is spliced into the SQL text rather than bound, so it must name an existing
        // table that has these six columns.
        String sql = String.format("SELECT DISTINCT word,pos,mean,rel,ant,syn FROM %s WHERE mean LIKE ? OR rel LIKE ? ORDER BY pos" +
                " LIMIT 100", tableName);

        Cursor cu = database.rawQuery(sql, new String[]{s, s});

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
            // Makes the helper open, creating if absent, its own "l.w" file before the asset is
            // copied to databasePath; a failed copy shows a toast and then throws an Error, not
            // the declared IOException.
            this.getReadableDatabase();
            try {
                copyDatabase();
            } catch (IOException e) {
                Toast.makeText(App.getAppContext(), "Error! can not copy database", Toast.LENGTH_LONG).show();
                throw new Error("Error copying Lexitron db");
            }
        }
    }

    public Cursor findThaiMeaning(String word) {
        String where;
        where = "word=?";
        Cursor cu = database.rawQuery("SELECT mean FROM Thai WHERE " + where +
                " LIMIT 5;", new String[]{word});
        return cu;
    }

    /**
     * Opens the database
     */
    public void openDatabase() {
        // Read-only; an SQLiteException here propagates, so the file must already be in place.
        database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READONLY);
    }

    public Cursor queryPrefixes() {
        String sql = "SELECT word,pos,mean,rel,syn,ant,example FROM English WHERE pos = 'PRF' ORDER BY word";
        return database.rawQuery(sql, null);
    }

    public Cursor findEnglishWord(String word) {
        String sql = "SELECT word,pos,mean,rel,syn,ant,romanize,example FROM English  WHERE word=? ORDER BY pos;";
        return database.rawQuery(sql, new String[]{word});
    }

    /**
     * Close the database and the helper
     */
    @Override
    public synchronized void close() {
        // Closes the handle from openDatabase first, then lets the helper close the one from
        // getReadableDatabase.
        if (database != null)
            database.close();

        super.close();
    }

    public Cursor querySuffixes() {
        String sql = "SELECT word,pos,mean,rel,syn,ant,example FROM English WHERE pos = 'SUF' ORDER BY word";
        return database.rawQuery(sql, null);
    }

    public Cursor findThaiWord(String word) {
        String sql = "SELECT word,pos,mean,rel,syn,ant,romanize,sample FROM Thai  WHERE word=? ORDER BY pos;";
        return database.rawQuery(sql, new String[]{word});
    }
}
