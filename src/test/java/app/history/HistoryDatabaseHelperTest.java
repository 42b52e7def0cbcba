/*
 * Writes two visited pages through one helper's database, closes it, then opens a second helper on
 * the same application and reads the rows back sorted by the time column, newest first. The check
 * shows that rows outlive the helper that wrote them and that the later timestamp comes first.
 */
package app.history;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryDatabaseHelperTest {

    @Test
    public void visitedPagesAreListedNewestFirst() {
        HistoryDatabaseHelper helper = new HistoryDatabaseHelper(RuntimeEnvironment.getApplication());
        // Each row is title, link and time; these text times sort in date order, so the second row
        // is the newest.
        String[][] pages = {{"Old", "http://old.com", "2024-01-01 09:00:00"}, {"New", "http://new.com", "2024-01-02 08:00:00"}};
        for (String[] page : pages) {
            ContentValues values = new ContentValues();
            values.put("title", page[0]);
            values.put("link", page[1]);
            values.put("time", page[2]);
            helper.database.insert("visited_pages", null, values);
        }
        // Closing first means the read below goes through a newly opened database.
        helper.close();

        // Read back from a new helper the way the History tab does.
        HistoryDatabaseHelper reopened = new HistoryDatabaseHelper(RuntimeEnvironment.getApplication());
        Cursor cursor = reopened.database.query("visited_pages", new String[]{"title", "link"}, null, null, null, null, "time DESC");
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("New", cursor.getString(cursor.getColumnIndex("title")));
        assertEquals("http://new.com", cursor.getString(cursor.getColumnIndex("link")));
        cursor.close();
        reopened.close();
    }
}
