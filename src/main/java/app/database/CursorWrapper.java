/*
 * Wraps an Android Cursor as ORMLite database results, forwarding each getter's zero-based column
 * index straight to the cursor. The constructor reads the column names once; for results with
 * eight or more columns it also builds a name-to-index map. getColumnIndex answers from that map
 * when it exists and otherwise scans the names in order, returning -1 for an unknown name. Row
 * movement and close also go directly to the wrapped cursor, which this object shares with its
 * superclass.
 */
package app.database;

import com.j256.ormlite.dao.ObjectCache;

import android.database.Cursor;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.db.SqliteAndroidDatabaseType;

/**
 * Adapts an Android Cursor to DatabaseResults; every getter reads the column at a zero-based index of
 * the current row.
 */
public class CursorWrapper extends AndroidDatabaseResults {

	public static final DatabaseType DATABASE_TYPE = new SqliteAndroidDatabaseType();

	public final Cursor cursor;
	public final String[] columnNames;
	public final Map<String, Integer> columnIndex;
	public final ObjectCache objectCache;
	public final boolean closeOnDone;

	public CursorWrapper(final Cursor cursor, final ObjectCache objectCache, final boolean closeOnDone) {
		super(cursor, objectCache, closeOnDone);
		this.cursor = cursor;
		// The names are read once here, so getColumnIndex reflects the cursor's columns as they
		// were at construction.
		this.columnNames = cursor.getColumnNames();
		// Only wide result sets get a name-to-index map; narrow ones are searched linearly.
		if (this.columnNames.length >= 8) {
			this.columnIndex = new HashMap<String, Integer>();
			for (int i = 0; i < this.columnNames.length; i++) {
				this.columnIndex.put(this.columnNames[i], i);
			}
		} else {
			this.columnIndex = null;
		}
		this.objectCache = objectCache;
		this.closeOnDone = closeOnDone;
	}

	public boolean moveToFirst() {
		return this.cursor.moveToFirst();
	}

	/**
	 * A null or empty value gives char 0, a one-character value gives that character, and anything
	 * longer throws. For example, "x" returns 'x', while "ab" throws an SQLException naming the
	 * column index.
	 */
	public char getChar(int i) throws SQLException {
		final String result = this.cursor.getString(i);
		if (result == null || result.length() == 0) {
			return 0;
		}
		if (result.length() != 1) {
			throw new SQLException("More than 1 character stored in database column: " + i);
		}
		return result.charAt(0);
	}

	public long getLong(int i) {
		return this.cursor.getLong(i);
	}

	@Override
	public void close() {
		this.cursor.close();
	}

	public String getString(int i) {
		return this.cursor.getString(i);
	}

	/**
	 * With duplicate column names the two paths can differ. The linear scan returns the first
	 * match, while the map keeps the last index because put overwrites earlier entries. For
	 * example, {"id","name","age"} looked up by "age" gives 2 on either path.
	 */
	public final int getColumnIndex(String columnName) {
		if (this.columnIndex == null) {
			for (int i = 0; i < this.columnNames.length; i++) {
				if (this.columnNames[i].equals(columnName)) {
					return i;
				}
			}
			return -1;
		}
		// A name missing from the map, including null, yields a null Integer, which is turned into
		// -1 below rather than unboxed.
		Integer index = this.columnIndex.get(columnName);
		if (index == null) {
			return -1;
		}
		return index;
	}

	public boolean moveToNext() {
		return this.cursor.moveToNext();
	}

	public boolean isNull(int i) {
		return this.cursor.isNull(i);
	}

	@Override
	public String toString() {
		return CursorWrapper.class.getSimpleName() + "@" + Integer.toHexString(hashCode());
	}
}
