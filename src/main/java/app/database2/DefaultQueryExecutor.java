/*
 * Runs raw SQL on an SQLiteDatabase, with optional cancellation. createOptions returns options
 * holding a new CancellationSignal, and passing those options to query lets a caller cancel that
 * running query through the signal.
 */
package app.database2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

public class DefaultQueryExecutor extends BaseQueryExecutor {
    public static class DefaultQueryOptions implements QueryExecutor.QueryOptions {
        public final CancellationSignal signal;
        public DefaultQueryOptions() {
            this.signal = new CancellationSignal();
        }
    }
    @Override
    public Cursor query(SQLiteDatabase database, String query, String[] selectionArgs,QueryExecutor.QueryOptions options) {
        // Null options run the query without cancellation. Any non-null options must be
        // DefaultQueryOptions, or the cast throws ClassCastException.
        if(options == null)
            return database.rawQuery(query,selectionArgs);
        return database.rawQuery(query,selectionArgs,((DefaultQueryOptions)options).signal);
    }

    @Override
    public QueryExecutor.QueryOptions createOptions() {
        return new DefaultQueryOptions();
    }
}
