/*
 * Drives the main screen's Progress and "My videos" pages, and the local player, against a local
 * file server with the real download service, database and storage. Each test calls
 * forgetSingletons, starts the service, runs the splash screen with permissions granted, and
 * builds Mainactivity from the intent the splash screen started. Downloads are added through
 * DownloadManager, handed to the service with deliver, and watched with await. When server.hold is
 * set, the latch keeps a transfer partway through until the test counts it down. File tests write
 * into the app's folders and then open the screens through the main screen's buttons.
 */
package app.downloads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drasavik.fastVideodownloaderapp.ContentServerRule;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.StartExample;
import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;
import com.drasavik.fastVideodownloaderapp.activityy.VideoLocalPlayActivity;
import com.drasavik.fastVideodownloaderapp.downloader.core.DownloadService;
import com.drasavik.fastVideodownloaderapp.downloader.core.DownloadServiceTest;
import com.drasavik.fastVideodownloaderapp.downloader.db.DBController;
import com.drasavik.fastVideodownloaderapp.downloader.entities.DownloadEntry;
import com.drasavik.fastVideodownloaderapp.downloader.entities.DownloadEntry.DownloadStatus;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import storage.DownloadManager;
import storage.DownloadStorage;

import static com.drasavik.fastVideodownloaderapp.downloader.core.DownloadServiceTest.await;
import static com.drasavik.fastVideodownloaderapp.downloader.core.DownloadServiceTest.deliver;
import static com.drasavik.fastVideodownloaderapp.downloader.core.DownloadServiceTest.entry;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Progress and "My videos" screens of the main screen, and the local player, on real downloads and files. */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {
    /**
     * As a class rule, it is set up once before all tests and torn down after the last one.
     */
    @ClassRule
    public static final ContentServerRule CONTENT = new ContentServerRule();
    /**
     * The shared file server from DownloadServiceTest, started once for the class; tests read and
     * set its hold, body and ranges.
     */
    private DownloadServiceTest.FileServer server;
    private DownloadService service;
    /**
     * The controller is kept so that a test can take the main screen through pause, stop and
     * destroy.
     */
    private ActivityController<Mainactivity> controller;
    private Mainactivity main;

    @BeforeClass
    public static void startServers() throws IOException {
        // The file server is started once for the whole class and reached in each test through
        // DownloadServiceTest.server.
        DownloadServiceTest.startServer();
    }

    @AfterClass
    public static void stopServers() {
        DownloadServiceTest.stopServer();
    }

    @Before
    public void launch() throws Exception {
        DownloadServiceTest.forgetSingletons();
        server = DownloadServiceTest.server;
        // A latch left over from an earlier test would stall this test's transfers, so hold is
        // cleared before each launch.
        server.hold = null;
        service = DownloadServiceTest.runService();
        Activity splash = StartExample.launch();
        StartExample.answerPermissions(splash, true);
        // As StartExample.follow, keeping the controller so that a test can close the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After five seconds of idling, the main screen is built from the intent the splash screen
        // started; setup takes it through creation to the resumed state.
        controller = Robolectric.buildActivity(Mainactivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        main = controller.get();
    }

    @After
    public void forget() throws Exception {
        DownloadServiceTest.forgetSingletons();
    }

    private void idle() {
        // Advances the main looper by one second so that posted work and redraws run before a test
        // reads any view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Taps the all-videos tab, takes the first page of the ProgressFragment in the frame, and
     * waits until that page has either set its adapter or shown its empty text, because the list
     * is filled only after the tab appears.
     */
    private DownloadProgressFragment openProgress() throws InterruptedException {
        main.allVideosTab.performClick();
        idle();
        final DownloadProgressFragment progress = (DownloadProgressFragment) ((ProgressFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout)).fragments[0];
        await("the list", () -> progress.adapter != null || progress.emptyText.isShown());
        return progress;
    }

    private View row(DownloadProgressFragment progress, int position) {
        // Idles first so that the list has laid out its rows; getChildAt counts from the first
        // visible row, which here is also the first adapter position.
        idle();
        return progress.listView.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds the expected "current/total" size text that a row shows, using the same
     * Formatter.formatShortFileSize style.
     */
    private String sizes(long current, long total) {
        return Formatter.formatShortFileSize(main, current) + "/" + Formatter.formatShortFileSize(main, total);
    }

    /**
     * Sets up a download that stopped partway without any transfer. It writes the first bytes of
     * the server body into the entry's file, records the current and total lengths, marks the
     * entry paused, and saves it through DownloadManager.
     */
    private DownloadEntry pausedAt(String name, int bytes) throws IOException {
        DownloadEntry entry = entry(name);
        File file = DownloadStorage.getInstance().getFile(name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Arrays.copyOf(server.body, bytes));
        entry.currentLength = bytes;
        entry.totalLength = server.body.length;
        entry.status = DownloadStatus.paused;
        DownloadManager.getInstance(main).update(entry);
        return entry;
    }

    private DownloadEntry saved(DownloadEntry entry) {
        // Reads the entry back from the database by id, which gives null once the download has
        // been deleted.
        return DBController.getInstance(main).queryById(entry.id);
    }

    @Test
    public void progressListShowsARunningDownloadThatItsControlPausesAndResumes() throws Exception {
        // With the latch set, the transfer stops at half the body, so the download stays running
        // at a known byte count.
        server.hold = new CountDownLatch(1);
        final DownloadEntry entry = entry("movie.mp4");
        DownloadManager.getInstance(main).add(entry);
        deliver(service);
        final int half = server.body.length / 2;
        await("half the bytes", () -> entry.currentLength == half);

        DownloadProgressFragment progress = openProgress();
        View row = row(progress, 0);
        assertEquals("movie.mp4", text(row, R.id.text_name));
        assertEquals("Downloading " + sizes(half, server.body.length), text(row, R.id.text_progress));
        ProgressBar bar = row.findViewById(R.id.progressBar);
        assertEquals(server.body.length, bar.getMax());
        assertEquals(half, bar.getProgress());

        // Tapping the control of a running row pauses it. deliver passes the pause to the service
        // before the latch is released, so the held transfer ends as paused rather than completed.
        row.findViewById(R.id.btn_download_control).performClick();
        deliver(service);
        server.hold.countDown();
        row = row(progress, 0);
        assertEquals("Paused " + sizes(half, server.body.length), text(row, R.id.text_progress));
        assertTrue(row.findViewById(R.id.btn_download_control).isSelected());
        assertEquals(DownloadStatus.paused, saved(entry).status);

        // The second tap resumes the download. The server is no longer held and sends the rest,
        // and the finished file must match the server body byte for byte.
        row.findViewById(R.id.btn_download_control).performClick();
        deliver(service);
        // The finished download is announced, and the list reloads without it.
        await("the download to leave the list", () -> progress.emptyText.isShown());
        assertFalse(progress.listView.isShown());
        assertArrayEquals(server.body, Files.readAllBytes(DownloadStorage.getInstance().getFile("movie.mp4").toPath()));
    }

    @Test
    public void deletingAProgressRowForgetsTheDownloadAndItsFile() throws Exception {
        // Deleting through the row's cancel button and confirming the dialog must remove the
        // database entry, the partial file and the list row, show the empty text, and raise a
        // toast.
        DownloadEntry entry = pausedAt("part.mp4", 100);
        DownloadProgressFragment progress = openProgress();
        row(progress, 0).findViewById(R.id.btn_downloadcancle).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(saved(entry));
        assertFalse(DownloadStorage.getInstance().getFile("part.mp4").exists());
        assertEquals(0, progress.adapter.getCount());
        assertTrue(progress.emptyText.isShown());
        assertEquals("Delete video Sucessfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressListSelectionDeletesTheChosenDownloadsAndErrorRowsResume() throws Exception {
        // Three paused entries holding 100, 200 and 300 bytes; the second is then saved with the
        // error status.
        DownloadEntry first = pausedAt("one.mp4", 100);
        final DownloadEntry second = pausedAt("two.mp4", 200);
        second.status = DownloadStatus.error;
        DownloadManager.getInstance(main).update(second);
        DownloadEntry third = pausedAt("three.mp4", 300);
        final DownloadProgressFragment progress = openProgress();
        assertEquals(3, progress.adapter.getCount());

        // An error row says so and its control resumes the download, which then leaves the list.
        View errorRow = row(progress, 1);
        // The error row shows the 200 bytes already on disk.
        assertEquals("Network Error " + sizes(200, server.body.length), text(errorRow, R.id.text_progress));
        errorRow.findViewById(R.id.btn_download_control).performClick();
        deliver(service);
        // The resumed download counts as finished only when its saved status is completed and the
        // list has dropped to two rows.
        await("the resumed download", () -> saved(second).status == DownloadStatus.completed && progress.adapter.getCount() == 2);
        // The last request's Range header starts at byte 200, so the resume continues from the
        // bytes already on disk instead of starting over.
        assertEquals("bytes=200-", server.ranges.get(server.ranges.size() - 1));

        // Selection mode on the redrawn rows: select all, then delete every selected download.
        idle();
        // The delete toggle turns on selection mode: the bottom bar appears and every row shows
        // its check box.
        progress.deleteToggle.performClick();
        assertTrue(progress.bottomBar.isShown());
        assertTrue(row(progress, 0).findViewById(R.id.checkBox1).isShown());
        assertTrue(row(progress, 1).findViewById(R.id.checkBox1).isShown());
        progress.selectAllButton.performClick();
        // Select all marks both remaining rows, which shows as the count "(2)".
        assertEquals("(2)", progress.deleteCountText.getText().toString());
        // The delete area removes the entry and file of every selected download, leaving the list
        // empty.
        progress.getView().findViewById(R.id.delete_rela).performClick();
        idle();
        assertNull(saved(first));
        assertNull(saved(third));
        assertFalse(DownloadStorage.getInstance().getFile("one.mp4").exists());
        assertEquals(0, progress.adapter.getCount());
    }

    @Test
    public void progressListOpenedAtTabTwoShowsTheToggleAgainAndMarksTheTappedRow() throws Exception {
        // With the extra "CURREUNT_ITEM" set to 2, the page opens with its toggle hidden while the
        // list is empty.
        main.getIntent().putExtra("CURREUNT_ITEM", 2);
        DownloadProgressFragment progress = openProgress();
        assertFalse(progress.deleteToggle.isShown());
        pausedAt("one.mp4", 100);
        pausedAt("two.mp4", 200);
        // A refresh finds the downloads; the toggle is tapped before any row is bound.
        progress.handler.handleMessage(progress.handler.obtainMessage(1, DownloadManager.getInstance(main).getAllEntries()));
        assertTrue(progress.deleteToggle.isShown());
        progress.deleteToggle.performClick();
        progress.selectAllButton.performClick();
        // After select all, tapping the first row's box clears that row alone: the first box is
        // unselected, the second stays selected, and the count drops to "(1)".
        row(progress, 0).findViewById(R.id.checkBox1).performClick();
        assertFalse(row(progress, 0).findViewById(R.id.checkBox1).isSelected());
        assertTrue(row(progress, 1).findViewById(R.id.checkBox1).isSelected());
        assertEquals("(1)", progress.deleteCountText.getText().toString());
    }

    @Test
    public void closingTheMainScreenPausesRunningDownloads() throws Exception {
        // The latch keeps the transfer running, so it is still in progress when the main screen
        // closes.
        server.hold = new CountDownLatch(1);
        final DownloadEntry entry = entry("late.mp4");
        DownloadManager.getInstance(main).add(entry);
        deliver(service);
        await("the start", () -> entry.currentLength > 0);
        openProgress();

        // Closing the main screen pauses the running download. deliver hands the pause to the
        // service before the latch is released, and afterwards the manager reports that nothing is
        // running.
        controller.pause().stop().destroy();
        deliver(service);
        server.hold.countDown();
        assertEquals(DownloadStatus.paused, saved(entry).status);
        assertFalse(DownloadManager.getInstance(main).isRunning());
    }

    /**
     * Writes 3 KB of the server body into each file in the given order, then opens "My videos"
     * through the downloads button and returns the first page of the DownloadsFragment.
     */
    private DownloadsFragment2 openMyVideos(File... files) throws IOException {
        long time = 1_700_000_000_000L;
        for (File file : files) {
            Files.write(file.toPath(), Arrays.copyOf(server.body, 3 * 1024));
            // Each file is stamped one minute later than the one before it: the first gets
            // 1_700_000_060_000, the second 1_700_000_120_000, so later arguments are newer.
            file.setLastModified(time += 60_000);
        }
        main.downloadsButton.performClick();
        idle();
        return (DownloadsFragment2) ((DownloadsFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout)).fragments[0];
    }

    private View videoRow(DownloadsFragment2 videos, int position) {
        // Idles so that rows are laid out, then looks a row up by adapter position; a position
        // that is not laid out gives null.
        idle();
        return videos.recyclerView.getLayoutManager().findViewByPosition(position);
    }

    /** Opens a row's menu and picks an item, as the user does. */
    private void rowMenu(View row, int item) {
        View button = row.findViewById(R.id.option_button);
        (button != null ? button : row.findViewById(R.id.more)).performClick();
        idle();
        View content = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is either the ListView itself or a group whose first child is the
        // list.
        ListView list = (ListView) (content instanceof ListView ? content : ((ViewGroup) content).getChildAt(0));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == item) {
                // The item whose id matches is clicked at its position, as a tap on that menu line
                // would do.
                list.performItemClick(null, i, i);
            }
        }
        idle();
    }

    @Test
    public void myVideosListsTheFolderAndRenamesAndDeletesThroughTheRowMenu() throws Exception {
        File folder = DownloadsFragment2.getSavingVideoFolder();
        File older = new File(folder, "old.mp4");
        File newer = new File(folder, "new.gif");
        DownloadsFragment2 videos = openMyVideos(older, newer, new File(folder, "notes.txt"));
        // notes.txt is not listed, so only the .mp4 and the .gif are counted.
        assertEquals(2, videos.recyclerView.getAdapter().getItemCount());
        View row = videoRow(videos, 0);
        // new.gif was written last, so it is the newest and comes first; its 3 × 1024 bytes show
        // as "3.0 KB".
        assertEquals("new.gif", text(row, R.id.info_text));
        assertEquals("3.0 KB", text(row, R.id.video_size));

        // Renaming the second row, old.mp4, to "holiday" keeps the extension, giving holiday.mp4,
        // and the row then shows the new name.
        rowMenu(videoRow(videos, 1), R.id.action_renameFile);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.inputpdfname)).setText("holiday");
        rename.findViewById(R.id.btn_ok1).performClick();
        idle();
        assertFalse(older.exists());
        assertTrue(new File(folder, "holiday.mp4").exists());
        assertEquals("holiday.mp4", text(videoRow(videos, 1), R.id.info_text));

        // Deleting the first row and confirming removes new.gif from the disk and from the list,
        // leaving holiday.mp4 first.
        rowMenu(videoRow(videos, 0), R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(newer.exists());
        assertEquals(1, videos.recyclerView.getAdapter().getItemCount());
        assertEquals("holiday.mp4", text(videoRow(videos, 0), R.id.info_text));
    }

    @Test
    public void renameKeepsTheExtensionAndRefusesBlankOrTakenNames() throws Exception {
        File folder = DownloadsFragment2.getSavingVideoFolder();
        File gif = new File(folder, "a.gif");
        File taken = new File(folder, "b.gif");
        DownloadsFragment2 videos = openMyVideos(gif, taken);

        rowMenu(videoRow(videos, 1), R.id.action_renameFile);
        Dialog rename = ShadowDialog.getLatestDialog();
        // An empty name is refused with a toast, and the dialog stays open.
        rename.findViewById(R.id.btn_ok1).performClick();
        assertEquals("Name cannot be blank", ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());
        ((EditText) rename.findViewById(R.id.inputpdfname)).setText("b");
        rename.findViewById(R.id.btn_ok1).performClick();
        assertEquals("File name already exists", ShadowToast.getTextOfLatestToast());
        assertTrue(gif.exists() && taken.exists());

        // The menu is opened again for a.gif; the name "c" becomes c.gif.
        rowMenu(videoRow(videos, 1), R.id.action_renameFile);
        rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.inputpdfname)).setText("c");
        rename.findViewById(R.id.btn_ok1).performClick();
        assertTrue(new File(folder, "c.gif").exists());
    }

    @Test
    public void myVideosComesBackWithItsListAndAFinishedDownloadPlaysOnce() throws Exception {
        DownloadEntry done = entry("done.mp4");
        done.status = DownloadStatus.completed;
        // Passing a completed entry in the main screen's intent makes the first opening of "My
        // videos" start the local player.
        main.getIntent().putExtra("ENTRY", done);
        DownloadsFragment2 videos = openMyVideos(new File(DownloadsFragment2.getSavingVideoFolder(), "done.mp4"));
        assertEquals(VideoLocalPlayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The screen's view is built again, as when it comes back from the back stack.
        Fragment screen = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Detaching and then attaching with commitNow rebuilds the view at once. Afterwards the
        // list shows done.mp4 again and no second player start is queued.
        main.getSupportFragmentManager().beginTransaction().detach(screen).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(screen).commitNow();
        idle();
        assertTrue(videos.getView() != null && videos.recyclerView.isShown());
        assertEquals("done.mp4", text(videoRow(videos, 0), R.id.info_text));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aPngRenamedInTheImageTabStaysAPng() throws Exception {
        // The image tab reads the wpImageFolderName folder under the app's download folder, so the
        // png is written there before the screen opens.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                Mainactivity.appFolderName + File.separator + Mainactivity.wpImageFolderName);
        folder.mkdirs();
        Files.write(new File(folder, "pic.png").toPath(), new byte[16]);
        main.downloadsButton.performClick();
        idle();
        DownloadsFragment screen = (DownloadsFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Page 1 of the downloads screen holds the image tab; its list is filled after the page is
        // shown, so the test waits until it holds one item.
        screen.viewPager.setCurrentItem(1);
        StatusFragment images = (StatusFragment) screen.fragments[1];
        await("the image", () -> images.recyclerView.getAdapter() != null && images.recyclerView.getAdapter().getItemCount() == 1);
        idle();
        rowMenu(images.recyclerView.getLayoutManager().findViewByPosition(0), R.id.rename);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(rename).getView()).setText("holiday");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The new name "holiday" keeps the original .png extension.
        assertTrue(new File(folder, "holiday.png").exists());
    }

    @Test
    public void aMyVideosRowOpensTheLocalPlayerOnItsFile() throws Exception {
        File video = new File(DownloadsFragment2.getSavingVideoFolder(), "watch.mp4");
        DownloadsFragment2 videos = openMyVideos(video);
        videoRow(videos, 0).performClick();
        // Tapping a row starts the player with the file's absolute path in the "URL" extra.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(video.getAbsolutePath(), started.getStringExtra("URL"));

        // The started intent is run as the player activity; its player view is then preparing,
        // with that same file as the media manager's current source.
        VideoLocalPlayActivity player = (VideoLocalPlayActivity) StartExample.start(started);
        JZVideoPlayerStandard view = player.findViewById(R.id.videoplayer);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, view.currentState);
        assertEquals(video.getAbsolutePath(), JZMediaManager.getCurrentDataSource());
    }
}
