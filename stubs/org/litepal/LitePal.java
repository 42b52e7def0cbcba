// Replacement for org.litepal.LitePal (the LitePal ORM library, which no registry here serves),
// written from this app's callers. Each model class gets a real SQLite table, see
// org.litepal.crud.ModelTable; conditions are a where clause followed by its ? values.
package org.litepal;

import android.content.Context;

import org.litepal.crud.ModelTable;

import java.util.List;

public class LitePal {

    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        LitePalApplication.context = app != null ? app : context;
        ModelTable.close();
    }

    /** e.g. where("url=?", url). */
    public static FluentQuery where(String... conditions) {
        FluentQuery query = new FluentQuery();
        query.conditions = conditions;
        return query;
    }

    /** e.g. order("createdat desc"). */
    public static FluentQuery order(String column) {
        FluentQuery query = new FluentQuery();
        query.orderBy = column;
        return query;
    }

    /** Deletes the row with this id; returns the number of rows deleted. */
    public static int delete(Class<?> modelClass, long id) {
        return ModelTable.delete(modelClass, new String[]{"id = ?", String.valueOf(id)});
    }

    /** Deletes the rows that match the conditions, or all rows when none are given. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return ModelTable.delete(modelClass, conditions);
    }

    /** A query being built: a where clause with its values and an order. */
    public static class FluentQuery {
        String[] conditions;
        String orderBy;

        public <T> List<T> find(Class<T> modelClass) {
            return ModelTable.find(modelClass, conditions, orderBy, null);
        }

        /** The first matching row, or null. */
        public <T> T findFirst(Class<T> modelClass) {
            List<T> rows = ModelTable.find(modelClass, conditions, orderBy, "1");
            return rows.isEmpty() ? null : rows.get(0);
        }
    }
}
