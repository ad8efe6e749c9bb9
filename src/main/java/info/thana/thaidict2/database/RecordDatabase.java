/*
 * Keeps the user's saved reviews and search history in a writable SQLite file, "r.w", copied from
 * an app asset on first use. The constructor settles the directory, createDatabase copies the
 * asset when the file cannot be opened for writing, and openDatabase opens the read-write handle
 * that every other public method uses, so it must come first. Review rows are keyed by arg and
 * filtered by lang and level; History rows pair an arg with the time it was last recorded.
 */
package info.thana.thaidict2.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import info.thana.thaidict2.App;
import info.thana.thaidict2.model.Word;
import info.thana.thaidict2.model.WordItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class RecordDatabase extends SQLiteOpenHelper {
    /**
     * Both fields are static, so the path chosen by one constructor call is shared by every
     * instance of this class.
     */
    private static String databaseName = "r.w";
    private static String databasePath = "/data/data/info.thana.thaidict2/databases/";
    private final Context context;
    private SQLiteDatabase database;

    public RecordDatabase(Context context) {
        super(context, databaseName, null, 1);
        this.context = context;

        if (App.isStorageMounted()) {
            databasePath = App.getStorageDir();
            File file = new File(databasePath);
            if (!file.exists()) {
                if (file.mkdir()) {
                }
            }
        } else {
            // remove old db files
            File file = new File(databasePath);
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Only "r.w" is kept, so saved reviews and history survive while storage is
                    // not mounted.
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
            // Opened read-write, so a file that can be read but not written is also treated as
            // missing and copied again.
            checkDB = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READWRITE);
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
        // Plain copy in blocks of up to 2 KiB; unlike the dictionary copies, no byte of the first
        // block is altered.
        byte[] buffer = new byte[1024 * 2];
        int len;
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
        out.flush();
        out.close();
        in.close();
    }

    public Cursor queryReviews(int lang, int level) {
        String sql;

        // lang 1 or 2 and level 1, 2 or 3 each add a filter, and any other value drops that
        // filter. For example lang 2 with level 0 gives "WHERE (lang = 2)", and lang 0 with level
        // 0 lists every review.
        switch (lang) {
            case 1:
                switch (level) {
                    case 1:
                        // Locale.US keeps the numbers as ASCII digits whatever the device locale;
                        // COLLATE NOCASE folds case only for ASCII letters, so other scripts sort
                        // by plain binary order.
                        sql = String.format(Locale.US, "SELECT arg,desc,level FROM Review WHERE (lang = %d) AND (level = %d) ORDER BY arg COLLATE NOCASE", 1, 1);
                        break;

                    case 2:
                        sql = String.format(Locale.US, "SELECT arg,desc,level FROM Review WHERE (lang = %d) AND (level = %d) ORDER BY arg COLLATE NOCASE", 1, 2);
                        break;

                    case 3:
                        sql = String.format(Locale.US, "SELECT arg,desc,level FROM Review WHERE (lang = %d) AND (level = %d) ORDER BY arg COLLATE NOCASE", 1, 3);
                        break;

                    default:
                        sql = String.format(Locale.US, "SELECT arg,desc,level FROM Review WHERE (lang = %d) ORDER BY arg COLLATE NOCASE", 1);
                        break;
                }

                break;

            case 2:
                switch (level) {
                    case 1:
                        sql = String.format(Locale.US, "SELECT arg,desc,level FROM Review WHERE (lang = %d) AND (level = %d) ORDER BY arg COLLATE NOCASE", 2, 1);
                        break;

                    case 2:
                        sql = String.format(Locale.US, "SELECT arg,desc,level FROM Review WHERE (lang = %d) AND (level = %d) ORDER BY arg COLLATE NOCASE", 2, 2);
                        break;

                    case 3:
                        sql = String.format(Locale.US, "SELECT arg,desc,level FROM Review WHERE (lang = %d) AND (level = %d) ORDER BY arg COLLATE NOCASE", 2, 3);
                        break;

                    default:
                        sql = String.format(Locale.US, "SELECT arg,desc,level FROM Review WHERE (lang = %d) ORDER BY arg COLLATE NOCASE", 2);
                        break;
                }
                break;

            default:
                switch (level) {
                    case 1:
                        sql = String.format(Locale.US, "SELECT arg,desc,level FROM Review WHERE (level = %d) ORDER BY arg COLLATE NOCASE", 1);
                        break;

                    case 2:
                        sql = String.format(Locale.US, "SELECT arg,desc,level FROM Review WHERE (level = %d) ORDER BY arg COLLATE NOCASE", 2);
                        break;

                    case 3:
                        sql = String.format(Locale.US, "SELECT arg,desc,level FROM Review WHERE (level = %d) ORDER BY arg COLLATE NOCASE", 3);
                        break;

                    default:
                        sql = "SELECT arg,desc,level FROM Review ORDER BY arg COLLATE NOCASE";
                        break;
                }
                break;
        }

        return database.rawQuery(sql, null);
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
            // Opens, creating if absent, the helper's own "r.w" file and closes it at once, before
            // the asset is copied to databasePath; a failed copy shows a toast and throws an
            // Error.
            this.getWritableDatabase().close();
            try {
                copyDatabase();
            } catch (IOException e) {
                Toast.makeText(App.getAppContext(), "Error! can not copy database", Toast.LENGTH_LONG).show();
                throw new Error("Error copying Record database");
            }
        }
    }

    public void addReview(WordItem wordItem) {
        // The serialized word is the review key: an existing arg makes this a no-op, so each word
        // is stored at most once.
        Boolean has = hasReview(Word.serialize(wordItem.word));
        if (!has) {
            // lang comes from computeKind while the level column receives wordItem.kind;
            // queryReviews later filters on both.
            int lang = wordItem.computeKind();
            String sql = "INSERT INTO Review (arg,desc,level,lang) VALUES (?,?,?,?)";
            database.execSQL(sql, new Object[]{Word.serialize(wordItem.word), wordItem.getText(), wordItem.kind, lang});
        }
    }

    public void deleteReview(String arg) {
        // Removes every row with that arg and does nothing when none match; the brackets quote the
        // column name.
        String sql = "DELETE FROM Review WHERE [arg] = ?";
        database.execSQL(sql, new Object[]{arg});
    }

    /**
     * Opens the database
     */
    public void openDatabase() {
        database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public boolean hasReview(String query) {
        // EXISTS yields one row holding 0 or 1, and LIMIT 1 stops the inner scan at the first
        // match.
        String sql = "SELECT EXISTS(SELECT 1 FROM Review WHERE arg=? LIMIT 1);";
        // String.valueOf turns a null query into the text "null", which is then looked up like any
        // other value.
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(query)});
        boolean has = (cursor.moveToFirst() && cursor.getInt(0) != 0);
        cursor.close();
        return has;
    }

    public void clearReviews() {
        // Empties the table but keeps it, as clearHistory does for History.
        String sql = String.format("DELETE FROM Review");
        database.execSQL(sql);
    }

    public void recordHistory(String query) {
        // delete old query for replace new date-time
        String deleteSql = "DELETE FROM History WHERE [arg] = ?";
        database.execSQL(deleteSql, new Object[]{query});

        // insert new row with the newest date-time
        String insertSql = "INSERT INTO History (arg,[create]) VALUES (?,datetime())";
        database.execSQL(insertSql, new Object[]{query});
    }

    /**
     * Close the database and the helper
     */
    @Override
    public synchronized void close() {
        // The handle from openDatabase is closed first, then the helper closes its own.
        if (database != null) {
            database.close();
        }

        super.close();
    }

    public Cursor queryHistory() {
        // Newest first, capped at 3000 rows; String.format has no arguments here and only returns
        // the text.
        String sql = String.format(Locale.US, "SELECT arg,[create] FROM History ORDER BY [create] DESC LIMIT 3000");
        return database.rawQuery(sql, null);
    }

    public void clearHistory() {
        String sql = String.format("DELETE FROM History");
        database.execSQL(sql);
    }
}
