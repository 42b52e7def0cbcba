/*
 * Checks DBController against a real SQLite database in Robolectric's per-test data folder. It
 * covers search-history saving, its limit of five, its full listing and deletion; download entries
 * stored, changed, queried and deleted by id; and opening a database left at schema version 1.
 * setUp clears the controller's static instance, so each test opens its own database.
 */
package com.drasavik.fastVideodownloaderapp.downloader.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.drasavik.fastVideodownloaderapp.downloader.entities.DownloadEntry;
import com.drasavik.fastVideodownloaderapp.downloader.entities.SearchHistoryEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DBControllerTest {
    private DBController controller;

    @Before
    public void setUp() throws Exception {
        // Each test has a fresh app data folder, so the singleton must open it again.
        Field instance = DBController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        controller = DBController.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void searchHistoryIsSavedListedNewestFiveFirstAndDeleted() {
        controller.newOrUpdate(new SearchHistoryEntry("a", "http://a.com"));
        // Saving the same title and url twice still lists as one entry: three saves give two
        // entries.
        controller.newOrUpdate(new SearchHistoryEntry("a", "http://a.com"));
        controller.newOrUpdate(new SearchHistoryEntry("b", "http://b.com"));
        ArrayList<SearchHistoryEntry> few = controller.querySearchHistoryAllByFive();
        assertEquals(2, few.size());
        assertEquals("http://a.com", few.get(0).str);

        // Four more distinct urls bring the distinct entries to six.
        for (int i = 1; i <= 4; i++) {
            controller.newOrUpdate(new SearchHistoryEntry("", "http://site" + i + ".com"));
        }
        ArrayList<SearchHistoryEntry> five = controller.querySearchHistoryAllByFive();
        // The listing is capped at five. With six entries, site4 comes first, b.com is fifth, and
        // a.com falls outside the cap.
        assertEquals(5, five.size());
        assertEquals("http://site4.com", five.get(0).str);
        assertEquals("http://b.com", five.get(4).str);
        ArrayList<SearchHistoryEntry> all = controller.querySearchHistoryAll();
        // The uncapped query returns all six, in the same order.
        assertEquals(6, all.size());
        assertEquals("http://site4.com", all.get(0).str);

        controller.deleteByEntry(five.get(0));
        // Removing the top entry, site4, moves site3 to the front.
        assertEquals("http://site3.com", controller.querySearchHistoryAllByFive().get(0).str);
    }

    @Test
    public void downloadEntryIsQueriedAndDeletedById() {
        DownloadEntry first = new DownloadEntry("", "http://v.com/1.mp4", "/sdcard/Download/1.mp4", "1.mp4", false, false, "video");
        DownloadEntry second = new DownloadEntry("", "http://v.com/2.mp4", "/sdcard/Download/2.mp4", "2.mp4", false, false, "video");
        controller.newOrUpdate(first);
        controller.newOrUpdate(second);
        // Two different entries give two rows.
        assertEquals(2, controller.queryAll().size());

        first.status = DownloadEntry.DownloadStatus.completed;
        first.currentLength = 42;
        // The same object, changed and saved again, is read back with its new status and length.
        controller.newOrUpdate(first);
        DownloadEntry stored = controller.queryById(first.id);
        assertEquals("1.mp4", stored.name);
        assertEquals(DownloadEntry.DownloadStatus.completed, stored.status);
        assertEquals(42, stored.currentLength);

        controller.deleteById(first.id);
        // Deleting by id removes only that row. The other entry still reads back.
        assertNull(controller.queryById(first.id));
        assertEquals("2.mp4", controller.queryById(second.id).name);
    }

    @Test
    public void upgradingFromVersionOneKeepsTheDownloadsAndAddsTheNewerTables() throws Exception {
        // One download row exists before the schema is taken back to version 1.
        controller.newOrUpdate(new DownloadEntry("", "http://v.com/1.mp4", "/sdcard/Download/1.mp4", "1.mp4", false, false, "video"));
        // A version 1 database, without the status downloads' table.
        SQLiteDatabase db = new OrmDBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("DROP TABLE StatusDownloadEntry");
        db.setVersion(1);
        db.close();
        // Re-running setUp builds a new controller on a version-1 file. Its upgrade must keep the
        // download row and recreate the status table empty, since countOf must not fail.
        setUp();
        assertEquals(1, controller.queryAll().size());
        assertEquals(0, controller.getStatusDownloadDao().countOf());
    }
}
