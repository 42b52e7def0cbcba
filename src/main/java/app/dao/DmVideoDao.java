package app.dao;

/**
 * Data access for the DmVideo table of DmVideoDB.
 */
public interface DmVideoDao {
}
