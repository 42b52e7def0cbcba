package app.tabs;

public class TabDaoImpl implements TabDao
{
    public final c1.b delete;
    public final c1.c_2 insert;
    public final c1.g_2 database;
    public final c1.b updateAdapter;

    public TabDaoImpl(c1.g_2 database)
    {
        this.database = database;
        insert = new c1.c_2(database) {
            @Override
            public void e(h1.e_2 statement, Object obj)
            {
                TabModel tab = (TabModel) obj;
                // Binding order must match the column order in c(): id, title, url, icon.
                statement.c.bindLong(1, tab.id);
                String title = tab.title;
                if (title == null) {
                    statement.c.bindNull(2);
                } else {
                    statement.c.bindString(2, title);
                }
                String url = tab.url;
                if (url == null) {
                    statement.c.bindNull(3);
                } else {
                    statement.c.bindString(3, url);
                }
                byte[] bitmap = tab.icon;
                if (bitmap == null) {
                    statement.c.bindNull(4);
                } else {
                    statement.c.bindBlob(4, bitmap);
                }
            }

            // an id of 0 is stored as NULL so that a new row id is generated
            @Override
            public String c()
            {
                // With ABORT, a duplicate explicit id fails the statement instead of replacing the
                // row.
                return "INSERT OR ABORT INTO `TabModel`(`id`,`title`,`url`,`icon`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        delete = new c1.b(database) {
            @Override
            public void e(h1.e_2 statement, Object obj)
            {
                statement.c.bindLong(1, ((TabModel) obj).id);
            }

            @Override
            public String c()
            {
                return "DELETE FROM `TabModel` WHERE `id` = ?";
            }
        };
        updateAdapter = new c1.b(database) {
            @Override
            public void e(h1.e_2 statement, Object obj)
            {
                TabModel tab = (TabModel) obj;
                statement.c.bindLong(1, tab.id);
                String title = tab.title;
                if (title == null) {
                    statement.c.bindNull(2);
                } else {
                    statement.c.bindString(2, title);
                }
                String url = tab.url;
                if (url == null) {
                    statement.c.bindNull(3);
                } else {
                    statement.c.bindString(3, url);
                }
                byte[] bitmap = tab.icon;
                if (bitmap == null) {
                    statement.c.bindNull(4);
                } else {
                    statement.c.bindBlob(4, bitmap);
                }
                // Parameter 5 is the WHERE id, so the row keeps its own id while its other columns
                // are rewritten.
                statement.c.bindLong(5, tab.id);
            }

            @Override
            public String c()
            {
                return "UPDATE OR ABORT `TabModel` SET `id` = ?,`title` = ?,`url` = ? ,`icon` = ? WHERE `id` = ?";
            }
        };
    }
}
