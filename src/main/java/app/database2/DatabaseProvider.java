/*
 * Exposes one shared QueryExecutor, set to a DefaultQueryExecutor when the class loads.
 */
package app.database2;

public class DatabaseProvider {
    public static QueryExecutor executor;
    static
    {
        executor  = new DefaultQueryExecutor();
    }
}
