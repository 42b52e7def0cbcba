/*
 * Drives the tab store's DAO directly: two inserts of one TabModel inside a transaction, a delete
 * of the first stored row, then a full clear, each followed by loadAllTabs. Every step runs on a
 * single-use background executor, and its result is asserted back on the test thread.
 */
package app.tabs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class TabDatabaseTest {

    /** Room refuses the main thread, so the work runs where the app's tasks run it: in the background. */
    private static <T> T inBackground(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // get() blocks until the work ends and rethrows any failure wrapped in an
            // ExecutionException, so an exception inside the lambda fails the test.
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    @Test
    public void tabIsStoredListedDeletedAndAllCleared() throws Exception {
        // The static instance is cleared so that a database left by an earlier test is not reused.
        TabDatabase.instance = null;
        final TabDaoImpl dao = (TabDaoImpl) TabDatabase.getInstance(RuntimeEnvironment.getApplication()).database.tabDao();
        final TabModel tab = new TabModel();
        tab.title = "Home";
        tab.url = "";
        tab.icon = new byte[]{1, 2, 3};

        List<TabModel> stored = inBackground(() -> {
            dao.database.beginTransaction();
            try {
                dao.insertionAdapter.insert(tab);
                // The same object is inserted twice and still yields two rows, as the distinct-id
                // check below shows.
                dao.insertionAdapter.insert(tab);
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
            }
            return dao.loadAllTabs();
        });
        assertEquals(2, stored.size());
        assertTrue(stored.get(0).id != stored.get(1).id);
        assertEquals("Home", stored.get(0).title);
        assertEquals("", stored.get(0).url);
        assertArrayEquals(new byte[]{1, 2, 3}, stored.get(0).icon);

        final TabModel first = stored.get(0);
        List<TabModel> left = inBackground(() -> {
            dao.deletionAdapter.handle(first);
            return dao.loadAllTabs();
        });
        assertEquals(1, left.size());
        // The row that survives is the second one inserted.
        assertEquals(stored.get(1).id, left.get(0).id);

        assertTrue(inBackground(() -> {
            dao.database.clearAllTables();
            return dao.loadAllTabs();
        }).isEmpty());
    }
}
