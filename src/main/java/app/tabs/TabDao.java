package app.tabs;

/**
 * Marker type that TabDaoImpl implements.
 */
public interface TabDao
{
}
