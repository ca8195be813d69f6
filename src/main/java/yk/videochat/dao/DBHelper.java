/*
 * Opens one SQLite file with four tables, each pairing an item id with a user id, and hands the
 * DAOs one shared helper with three small methods that look up, add and remove rows matched by
 * such a pair.
 */
package yk.videochat.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one local database: watch history, follows, video praises and comment praises of the
 * signed-in users. The DAOs share one instance.
 */
public class DBHelper extends SQLiteOpenHelper {
    static final String FAVORITES = "favorites";
    static final String FOLLOWS = "follows";
    static final String PRAISES = "praises";
    static final String COMMENT_PRAISES = "comment_praises";

    private static DBHelper instance;
    private final Context appContext;

    private DBHelper(Context appContext) {
        super(appContext, "videochat.db", null, 1);
        this.appContext = appContext;
    }

    /** The one helper of the running application. */
    public static synchronized DBHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new helper is made only when none exists yet or a different application context is
        // passed, so calls from any screen of the same app share one object.
        if (instance == null || instance.appContext != app) {
            instance = new DBHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only onCreate builds these tables, when the database file is first made; favorites also
        // keeps the whole video as JSON and the time the row was added.
        db.execSQL("CREATE TABLE " + FAVORITES + " (vid TEXT, uid INTEGER, video TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE " + FOLLOWS + " (fid INTEGER, uid INTEGER, username TEXT)");
        db.execSQL("CREATE TABLE " + PRAISES + " (vid TEXT, uid INTEGER)");
        db.execSQL("CREATE TABLE " + COMMENT_PRAISES + " (cid TEXT, uid INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Whether a row of the table holds the two values in the two columns. */
    boolean exists(String table, String key, Object value, String userKey, int userId) {
        // Both values are bound as strings through String.valueOf and the cursor is closed by the
        // try block; moveToFirst is true as soon as one matching row exists.
        try (Cursor c = getReadableDatabase().query(table, null, key + " = ? AND " + userKey + " = ?",
                new String[]{String.valueOf(value), String.valueOf(userId)}, null, null, null)) {
            return c.moveToFirst();
        }
    }

    void insert(String table, ContentValues values) {
        getWritableDatabase().insert(table, null, values);
    }

    void delete(String table, String key, Object value, String userKey, int userId) {
        // Removes every row that matches both values, not just the first one.
        getWritableDatabase().delete(table, key + " = ? AND " + userKey + " = ?",
                new String[]{String.valueOf(value), String.valueOf(userId)});
    }
}
