package app.tabs;

import java.util.List;

/**
 * The stored browser tabs; TabDaoImpl implements it.
 */
public interface TabDao
{
    List<TabModel> loadAllTabs();
}
