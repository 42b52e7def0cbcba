// Part of the replacement for the LitePal ORM library (org.litepal, which no registry here
// serves): maps a model class to a SQLite table in the database "litepal.db". The table is named
// after the class, with an "id INTEGER PRIMARY KEY AUTOINCREMENT" column (kept in the model's own
// long or int field "id", if it declares one) and a column for each declared non-static field of
// type String, a primitive or its box, Date (stored as milliseconds) or byte[]. Names are lower case.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class ModelTable {
    private static SQLiteDatabase db;
    private static final Set<Class<?>> created = new HashSet<>();

    private ModelTable() {
    }

    /** Closes the database, so that the next call opens it from LitePalApplication's context. */
    public static synchronized void close() {
        if (db != null) {
            db.close();
        }
        db = null;
    }

    private static synchronized SQLiteDatabase open(Class<?> model) {
        if (db == null || !db.isOpen()) {
            // The database name is fixed here, while LitePal takes it from the app's litepal.xml.
            db = LitePalApplication.getContext().openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            created.clear();
        }
        // A table is created on the first use of each model class in this process. CREATE TABLE IF
        // NOT EXISTS leaves an existing table as it is, so a field added to a model later gets no
        // column. LitePal instead creates and upgrades tables from the mapping and version in
        // litepal.xml.
        if (created.add(model)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(model))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(model)) {
                sql.append(", ").append(column(f)).append(' ').append(type(f.getType()));
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    private static String table(Class<?> model) {
        return model.getSimpleName().toLowerCase(Locale.ROOT);
    }

    private static String column(Field f) {
        return f.getName().toLowerCase(Locale.ROOT);
    }

    private static String type(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        } else if (t == byte[].class) {
            return "BLOB";
        } else if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        } else if ((t.isPrimitive() && t != char.class && t != void.class) || t == Integer.class
                || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class
                || t == Date.class) {
            return "INTEGER";
        }
        return null;
    }

    /** The declared non-static fields of a stored type, "id" aside. */
    private static List<Field> fields(Class<?> model) {
        List<Field> list = new ArrayList<>();
        for (Field f : model.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()
                    && type(f.getType()) != null && !column(f).equals("id")) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Field idField(Class<?> model) {
        for (Field f : model.getDeclaredFields()) {
            Class<?> t = f.getType();
            if (f.getName().equalsIgnoreCase("id") && !Modifier.isStatic(f.getModifiers())
                    && (t == long.class || t == int.class)) {
                f.setAccessible(true);
                return f;
            }
        }
        return null;
    }

    static boolean save(LitePalSupport model) {
        Class<?> cls = model.getClass();
        SQLiteDatabase database = open(cls);
        try {
            ContentValues values = new ContentValues();
            for (Field f : fields(cls)) {
                Object x = f.get(model);
                String col = column(f);
                if (x == null) {
                    values.putNull(col);
                } else if (x instanceof String) {
                    values.put(col, (String) x);
                } else if (x instanceof byte[]) {
                    values.put(col, (byte[]) x);
                } else if (x instanceof Date) {
                    values.put(col, ((Date) x).getTime());
                } else if (x instanceof Boolean) {
                    values.put(col, (Boolean) x ? 1 : 0);
                } else if (x instanceof Float || x instanceof Double) {
                    values.put(col, ((Number) x).doubleValue());
                } else {
                    values.put(col, ((Number) x).longValue());
                }
            }
            Field idField = idField(cls);
            long id = idField == null ? 0 : ((Number) idField.get(model)).longValue();
            if (id > 0) {
                return database.update(table(cls), values, "id = ?", new String[]{String.valueOf(id)}) > 0;
            }
            id = database.insert(table(cls), null, values);
            if (id < 0) {
                return false;
            }
            if (idField != null) {
                idField.set(model, idField.getType() == int.class ? (Object) (int) id : (Object) id);
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** conditions: a where clause followed by its ? values, or nothing for all rows. */
    public static <T> List<T> find(Class<T> model, String[] conditions, String orderBy, String limit) {
        SQLiteDatabase database = open(model);
        boolean all = conditions == null || conditions.length == 0;
        Cursor c = database.query(table(model), null, all ? null : conditions[0],
                all ? null : Arrays.copyOfRange(conditions, 1, conditions.length), null, null, orderBy, limit);
        List<T> rows = new ArrayList<>();
        try {
            Constructor<T> make = model.getDeclaredConstructor();
            make.setAccessible(true);
            Field idField = idField(model);
            List<Field> fields = fields(model);
            while (c.moveToNext()) {
                T row = make.newInstance();
                if (idField != null) {
                    long id = c.getLong(c.getColumnIndexOrThrow("id"));
                    idField.set(row, idField.getType() == int.class ? (Object) (int) id : (Object) id);
                }
                for (Field f : fields) {
                    int i = c.getColumnIndex(column(f));
                    if (i >= 0 && !c.isNull(i)) {
                        f.set(row, read(c, i, f.getType()));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return rows;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) {
            return c.getString(i);
        } else if (t == byte[].class) {
            return c.getBlob(i);
        } else if (t == Date.class) {
            return new Date(c.getLong(i));
        } else if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        } else if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return c.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return c.getShort(i);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) c.getInt(i);
        } else if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        }
        return c.getDouble(i);
    }

    /** Deletes the rows matching the conditions (all rows when there are none); returns their count. */
    public static int delete(Class<?> model, String[] conditions) {
        boolean all = conditions == null || conditions.length == 0;
        return open(model).delete(table(model), all ? "1" : conditions[0],
                all ? null : Arrays.copyOfRange(conditions, 1, conditions.length));
    }
}
