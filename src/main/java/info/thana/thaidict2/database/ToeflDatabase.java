/*
 * Loads a read-only TOEFL vocabulary list from the SQLite file "tf.w", which ships as an app
 * asset. The constructor settles the directory, createDatabase copies the asset there when the
 * file cannot be opened, openDatabase opens the handle, and queryAllToefl reads the whole toefl
 * table into memory, so openDatabase must come before it. close releases that handle and the
 * helper's own.
 */
package info.thana.thaidict2.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import info.thana.thaidict2.App;
import info.thana.thaidict2.model.ToeflWord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ToeflDatabase extends SQLiteOpenHelper {
    /**
     * Static, so a directory chosen by one constructor call is shared by every instance of this
     * class.
     */
    private static String databasePath = "/data/data/info.thana.thaidict2/databases/";
    private String databaseName = null;
    private final Context context;
    private SQLiteDatabase database;

    public ToeflDatabase(Context context) {
        super(context, "tf.w", null, 1);
        databaseName = "tf.w";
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
            // every file except "r.w", in any letter case, is removed.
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
        // Copies the asset of the same name into databasePath in blocks of up to 64 KiB.
        byte[] buffer = new byte[1024 * 64];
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

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // no upgrade
    }

    public void createDatabase() throws IOException {
        boolean dbExists = checkDatabase();

        if (!dbExists) {
            // Makes the helper open, creating if absent, its own "tf.w" file before the copy; a
            // failed copy shows a toast and throws an Error instead of the declared IOException.
            this.getReadableDatabase();
            try {
                copyDatabase();
            } catch (IOException e) {
                Toast.makeText(App.getAppContext(), "Error! can not copy database", Toast.LENGTH_LONG).show();
                throw new Error("Error copying toefl db");
            }
        }
    }

    public void openDatabase() {
        database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READONLY);
    }

    public ArrayList queryAllToefl() {
        // Raw list of ToeflWord objects; an empty table gives an empty list, and the cursor is
        // closed on both branches.
        ArrayList list = new ArrayList();
        Cursor cu;
        String sql = "SELECT id,vocab,pos,meaning,relevant,pos2,example,Synonym,Antonym FROM toefl ORDER BY vocab";

        cu = database.rawQuery(sql, null);

        if (cu.getCount() == 0) {
            cu.close();
        } else {
            cu.moveToFirst();
            while (!cu.isAfterLast()) {
                ToeflWord tw = new ToeflWord();
                tw.id = cu.getInt(0);
                tw.term = cu.getString(1);
                // Columns do not map by name: pos goes to abbreviation, pos2 to partOfSpeech and
                // example to sample, so the select order and these indexes must change together.
                tw.abbreviation = cu.getString(2);
                tw.meaning = cu.getString(3);
                tw.relevant = cu.getString(4);
                tw.partOfSpeech = cu.getString(5);
                tw.sample = cu.getString(6);
                tw.synonym = cu.getString(7);
                tw.antonym = cu.getString(8);
                list.add(tw);
                cu.moveToNext();
            }
            cu.close();
        }
        return list;
    }

    @Override
    public synchronized void close() {
        if (database != null)
            database.close();

        super.close();
    }
}
