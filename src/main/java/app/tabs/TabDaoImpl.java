/*
 * Room DAO for TabModel rows. Three adapters pair SQL statements with the code that binds a tab's
 * fields to them: insert, delete by id, and update by id. loadAllTabs runs a SELECT over the table
 * and maps each row back into a new TabModel.
 */
package app.tabs;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class TabDaoImpl implements TabDao
{
    public final EntityDeletionOrUpdateAdapter<TabModel> deletionAdapter;
    public final EntityInsertionAdapter<TabModel> insertionAdapter;
    public final RoomDatabase database;
    public final EntityDeletionOrUpdateAdapter<TabModel> updateAdapter;

    /**
     * Each adapter is created once and reused. Its bind() fills the 1-based placeholders of its
     * own createQuery() in order.
     */
    public TabDaoImpl(RoomDatabase database)
    {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<TabModel>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, TabModel tab)
            {
                // Binding order must match the column order in createQuery(): id, title, url, icon.
                statement.bindLong(1, tab.id);
                // A null field is bound as SQL NULL instead of being passed to bindString, and the
                // same holds for url and icon.
                String title = tab.title;
                if (title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, title);
                }
                String url = tab.url;
                if (url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, url);
                }
                byte[] bitmap = tab.icon;
                if (bitmap == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindBlob(4, bitmap);
                }
            }

            // an id of 0 is stored as NULL so that a new row id is generated
            @Override
            public String createQuery()
            {
                // OR ABORT makes a conflicting row, such as a duplicate id, fail this statement
                // and undo its changes.
                return "INSERT OR ABORT INTO `TabModel`(`id`,`title`,`url`,`icon`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<TabModel>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, TabModel tab)
            {
                // Deletion needs only the id, bound to the single placeholder.
                statement.bindLong(1, tab.id);
            }

            @Override
            public String createQuery()
            {
                return "DELETE FROM `TabModel` WHERE `id` = ?";
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<TabModel>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, TabModel tab)
            {
                // The id fills both placeholder 1 (SET id) and placeholder 5 (WHERE id). For
                // example, tab 7 runs SET id = 7 ... WHERE id = 7, so the row keeps its id.
                statement.bindLong(1, tab.id);
                String title = tab.title;
                if (title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, title);
                }
                String url = tab.url;
                if (url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, url);
                }
                byte[] bitmap = tab.icon;
                if (bitmap == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindBlob(4, bitmap);
                }
                statement.bindLong(5, tab.id);
            }

            @Override
            public String createQuery()
            {
                return "UPDATE OR ABORT `TabModel` SET `id` = ?,`title` = ?,`url` = ? ,`icon` = ? WHERE `id` = ?";
            }
        };
    }

    @Override
    public List<TabModel> loadAllTabs()
    {
        // The query has no arguments. It is taken from Room's pool and must be released after use.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM TabModel", 0);
        final Cursor cursor = DBUtil.query(database, query, false);
        try {
            // Column indexes are resolved once, before the loop. A missing column throws
            // IllegalArgumentException.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            final int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            // The list is sized to the row count up front.
            final List<TabModel> tabs = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final TabModel tab = new TabModel();
                tab.id = cursor.getInt(idIndex);
                tab.title = cursor.getString(titleIndex);
                tab.url = cursor.getString(urlIndex);
                tab.icon = cursor.getBlob(iconIndex);
                tabs.add(tab);
            }
            return tabs;
        } finally {
            // The finally block closes the cursor and releases the query even when mapping throws.
            cursor.close();
            query.release();
        }
    }
}
