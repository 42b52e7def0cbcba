/*
 * Creates and opens the SQLite history store: a visited_pages table of title, link and time text
 * columns in history.db, schema version 1.
 */
package app.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDatabaseHelper extends SQLiteOpenHelper {

    public SQLiteDatabase database;

    public HistoryDatabaseHelper(Context context) {
        super(context, "history.db", null, 1);

        // The database is opened as soon as the helper is built, so onCreate runs here on first
        // use and callers use the database field directly.
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE visited_pages (title TEXT, link TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
