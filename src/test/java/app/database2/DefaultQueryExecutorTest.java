/*
 * Runs the executor from DatabaseProvider against a new in-memory SQLite database for each test.
 * It checks that query binds its arguments, and that a cancelled options object stops the query.
 */
package app.database2;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.OperationCanceledException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultQueryExecutorTest {

    private final SQLiteDatabase database = SQLiteDatabase.create(null);
    private final QueryExecutor executor = DatabaseProvider.executor;

    @After
    public void close() {
        database.close();
    }

    @Test
    public void queryBindsItsArguments() {
        // The bound string "2" plus 1 evaluates to 3 in SQLite.
        Cursor cursor = executor.query(database, "select ? + 1", new String[]{"2"}, null);
        cursor.moveToFirst();
        assertEquals(3, cursor.getInt(0));
        cursor.close();
    }

    @Test(expected = OperationCanceledException.class)
    public void cancelledOptionsStopTheQuery() {
        QueryExecutor.QueryOptions options = executor.createOptions();
        ((DefaultQueryExecutor.DefaultQueryOptions) options).signal.cancel();
        // The signal was cancelled before the query ran, and getCount makes the query execute,
        // which throws OperationCanceledException.
        executor.query(database, "select 1", null, options).getCount();
    }
}
