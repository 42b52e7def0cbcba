/*
 * Contract for running raw SQL: callers get opaque options from createOptions and pass them, or
 * null, to query.
 */
package app.database2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public interface QueryExecutor {
    public QueryExecutor.QueryOptions createOptions();

    public Cursor query(SQLiteDatabase database, String query, String[] selectionArgs, QueryExecutor.QueryOptions options);

    public static abstract interface QueryOptions {
  }
}
