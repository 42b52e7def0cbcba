/*
 * Checks how ByteConverter stores booleans as bytes and reads them back. True and the default
 * string "TRUE" become 1, while false and the default "yes" become 0. On reading, the byte 1 gives
 * true.
 */
package app.codec;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import app.database.CursorWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ByteConverterTest {

    private final ByteConverter converter = new ByteConverter();

    @Test
    public void booleansAreStoredAsOneOrZero() throws Exception {
        assertEquals((byte) 1, converter.javaToSqlArg(null, true));
        assertEquals((byte) 0, converter.javaToSqlArg(null, false));
        assertEquals((byte) 1, converter.parseDefaultString(null, "TRUE"));
        // "yes" is not taken as true, so this default string stores 0.
        assertEquals((byte) 0, converter.parseDefaultString(null, "yes"));
    }

    @Test
    public void onlyOneReadsBackAsTrue() throws Exception {
        assertEquals(Boolean.TRUE, converter.sqlArgToJava(null, (byte) 1, 0));
        // The byte 2 reads back as false, so being nonzero is not enough to read as true.
        assertEquals(Boolean.FALSE, converter.sqlArgToJava(null, (byte) 2, 0));
        assertEquals(Boolean.TRUE, converter.resultStringToJava(null, "1", 0));
        MatrixCursor cursor = new MatrixCursor(new String[]{"flag"});
        cursor.addRow(new Object[]{257});
        cursor.moveToFirst();
        // The integer 257 stored in the cursor comes back from the converter as the byte 1.
        assertEquals((byte) 1, converter.resultToSqlArg(null, new CursorWrapper(cursor, null, false), 0));
        cursor.close();
    }
}
