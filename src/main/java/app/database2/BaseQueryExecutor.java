/*
 * Abstract base for QueryExecutor implementations that adds no members.
 */
package app.database2;

public abstract class BaseQueryExecutor implements QueryExecutor {
}
