/*
 * Checks CursorWrapper over in-memory MatrixCursor rows: finding a column by name, reading typed
 * values by index, and getChar. getChar returns a one-character text as that char, reads empty
 * text as char 0, and throws SQLException for longer text.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import java.sql.SQLException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CursorWrapperTest {

    /**
     * Wraps a MatrixCursor built from the given columns and rows. The cursor starts before the
     * first row, so a test must move it before reading any value.
     */
    private static CursorWrapper rows(String[] columns, Object[]... rows) {
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return new CursorWrapper(cursor, null, false);
    }

    @Test
    public void readsRowsAndFindsColumnsByName() throws Exception {
        CursorWrapper narrow = rows(new String[]{"id", "name"}, new Object[]{1L, "a"}, new Object[]{2L, ""});
        assertEquals(1, narrow.getColumnIndex("name"));
        assertEquals(-1, narrow.getColumnIndex("none"));
        narrow.moveToFirst();
        assertEquals(1L, narrow.getLong(0));
        assertEquals('a', narrow.getChar(1));
        narrow.moveToNext();
        assertEquals(0, narrow.getChar(1));
        // A table with eight columns checks lookup of its last column, and a missed name, beyond
        // the two-column case.
        CursorWrapper wide = rows(new String[]{"c0", "c1", "c2", "c3", "c4", "c5", "c6", "c7"});
        assertEquals(7, wide.getColumnIndex("c7"));
        assertEquals(-1, wide.getColumnIndex("none"));
        narrow.close();
        wide.close();
    }

    @Test(expected = SQLException.class)
    public void longerTextIsNotReadAsAChar() throws Exception {
        CursorWrapper wrapper = rows(new String[]{"name"}, new Object[]{"ab"});
        // The finally block closes the cursor even though the expected exception ends the test
        // early.
        try {
            wrapper.moveToFirst();
            wrapper.getChar(0);
        } finally {
            wrapper.close();
        }
    }
}
