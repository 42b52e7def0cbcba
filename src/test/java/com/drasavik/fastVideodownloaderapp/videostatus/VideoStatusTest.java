/*
 * Drives the video status feature through its real screens under Robolectric, against
 * ContentServerRule. main launches the app through StartExample, a tile opens
 * VideoStatus_Activity, and its tabs hold VideoListFragment pages. The helpers advance the main
 * looper's clock while the server and worker threads answer, select tabs, bring rows into view and
 * unwrap chooser intents. The tests cover tabs, paging and search; download and share from the
 * list and the player; the player moving on after a video ends; offline retry and failed
 * downloads; failed page loads; and the refresh broadcast. Saved videos are found under appFolder
 * and compared byte for byte with the server's files folder.
 */
package com.drasavik.fastVideodownloaderapp.videostatus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.fastVideodownloaderapp.ContentServerRule;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.StartExample;
import com.drasavik.fastVideodownloaderapp.downloader.core.DownloadService;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.APIClient;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.APIInterface;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.VideoList;
import com.google.android.exoplayer2.Player;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.onlinevideo.PageLoadCallback;
import onlinevideo.VideoListFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video status: categories as tabs, paged lists, the list's download and share, the player and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class VideoStatusTest {
    @ClassRule
    public static final ContentServerRule SERVER = new ContentServerRule();
    /**
     * The server's files folder, relative to the test's working directory. The downloaded bytes
     * are compared with its clip.mp4.
     */
    private static final File FILES = new File("stubs/server/data/files");

    /**
     * As on a device, the public folders lie under the external storage that the FileProvider serves; each test has
     * its own storage, so the provider's roots, kept for the process, are read again.
     */
    @Before
    public void publicFoldersOnExternalStorage() throws ReflectiveOperationException {
        storage();
    }

    public static void storage() throws ReflectiveOperationException {
        // The public folders are pointed at this test's external storage root, so Download lies
        // inside the root the FileProvider shares.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider keeps its parsed roots in the private static map sCache. Clearing it makes
        // the provider read the roots again for this test's storage path.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The app's folder, Download/FastVideoDownloader, of this test's storage. */
    public static File appFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "FastVideoDownloader");
    }

    /** Reaches the main screen through the real launch. */
    public static Activity main() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, DownloadService.class);
        // Registers a newly created DownloadService as the answer to bindService, because
        // Robolectric does not start services by itself.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(DownloadService.class).create().get().onBind(bind));
        Activity splash = StartExample.launch();
        // Grants the requested permissions on the splash screen, then follows the activity it
        // starts to reach the main screen.
        StartExample.answerPermissions(splash, true);
        return StartExample.follow(splash);
    }

    /** Clicks a tile of the main screen and starts the screen it started. */
    public static Activity open(Activity main, int tile) throws Exception {
        main.findViewById(tile).performClick();
        // Takes the intent the click queued and builds that activity for real.
        return StartExample.start(shadowOf(main).getNextStartedActivity());
    }

    /** Runs the main looper (and its clock) while the server and the app's worker threads answer. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 20 ms of real time for threads and advances the looper clock 50 ms, so
        // delayed posts run. At most 200 rounds give about 4 s of real time and 10 s of clock
        // time.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Fails if the condition still does not hold once the rounds run out.
        assertTrue(done.getAsBoolean());
    }

    /** Plays out a button's bounce (500 ms) and what it then starts. */
    public static void settle() {
        // 600 ms covers the 500 ms bounce and what it posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static VideoListFragment page(VideoStatus_Activity screen, int tab) throws InterruptedException {
        screen.tabLayout.getTabAt(tab).select();
        settle();
        VideoListFragment fragment = (VideoListFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.frameLayout + ":" + tab);
        await(() -> fragment.adapter.getItemCount() > 0);
        return fragment;
    }

    private static VideoStatus_Activity videoStatus() throws Exception {
        VideoStatus_Activity screen = (VideoStatus_Activity) open(main(), R.id.video_status);
        // The pager gets its adapter only after the categories load, so this wait marks the screen
        // as ready.
        await(() -> screen.viewPager.getAdapter() != null);
        return screen;
    }

    private static VideoListFragment.VideoAdapter.VideoViewHolder row(VideoListFragment fragment, int position) {
        // Scrolling binds the holder, and settle lets layout run. Otherwise
        // findViewHolderForAdapterPosition returns null.
        fragment.recyclerView.scrollToPosition(position);
        settle();
        return (VideoListFragment.VideoAdapter.VideoViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static Intent shared(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void categoriesBecomeTabsWhoseListsPageAndFilter() throws Exception {
        VideoStatus_Activity screen = videoStatus();
        assertEquals(3, screen.tabLayout.getTabCount());
        assertEquals("All", screen.tabLayout.getTabAt(0).getText());
        assertEquals("Nature", screen.tabLayout.getTabAt(1).getText());
        assertEquals("Funny", screen.tabLayout.getTabAt(2).getText());

        // "All" (category 1) asks the server for category "0": 6 videos, 4 a page; the end of the list loads the rest.
        VideoListFragment all = page(screen, 0);
        // One page holds four of the six videos.
        assertEquals(4, all.adapter.getItemCount());
        // Bringing row 3, the last one loaded, into view asks for page 2. 4 + 2 = 6 completes the
        // list.
        row(all, 3);
        await(() -> all.adapter.getItemCount() == 6);
        assertTrue(all.isLastPage);

        EditText search = all.getView().findViewById(R.id.edit_search);
        // The filter trims spaces and ignores case: " RI " matches "River" and "Sunrise" and no
        // other title.
        search.setText(" RI ");
        assertEquals(2, all.adapter.getItemCount());
        for (VideoList.Datum video : all.adapter.videos) {
            assertTrue(video.title.equals("River") || video.title.equals("Sunrise"));
        }
        // An empty search brings back all six.
        search.setText("");
        assertEquals(6, all.adapter.getItemCount());

        // Tab 2 is Funny. Its 2 videos fit on one page, so it is already the last page.
        VideoListFragment funny = page(screen, 2);
        assertEquals(2, funny.adapter.getItemCount());
        for (VideoList.Datum video : funny.adapter.videos) {
            assertEquals("Funny", video.category);
        }
        assertTrue(funny.isLastPage);
    }

    @Test
    public void listDownloadIconSavesTheVideoThroughTheDownloadManagerThenShareOffersIt() throws Exception {
        VideoStatus_Activity screen = videoStatus();
        VideoListFragment all = page(screen, 0);
        VideoList.Datum video = all.adapter.videos.get(0);
        // Videos are saved in appFolder as the title plus ".mp4". The first video's URL points at
        // files/clip.mp4.
        File saved = new File(appFolder(), video.title + ".mp4");

        row(all, 0).downloadIcon.performClick();
        settle();
        await(() -> "Download Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file must equal the server's clip.mp4 byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(FILES, "clip.mp4").toPath()), Files.readAllBytes(saved.toPath()));

        // Fetched again because the row is rebound after the download, with the download icon
        // hidden and share shown.
        VideoListFragment.VideoAdapter.VideoViewHolder row = row(all, 0);
        assertEquals(View.GONE, row.downloadIcon.getVisibility());
        assertEquals(View.VISIBLE, row.shareIcon.getVisibility());
        row.shareIcon.performClick();
        settle();
        // Sharing goes through a chooser whose inner intent carries the video/mp4 type and a
        // content Uri.
        Intent send = shared(shadowOf(screen).getNextStartedActivity());
        assertEquals("video/mp4", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith("/Download/FastVideoDownloader/" + video.title + ".mp4"));
    }

    private static VideoPlayer_Activity openPlayer(VideoListFragment list, int position) throws Exception {
        row(list, position).itemView.performClick();
        Intent intent = shadowOf(list.getActivity()).getNextStartedActivity();
        // The row's position is sent to the player in the "pos" extra.
        assertEquals(position, intent.getIntExtra("pos", -1));
        VideoPlayer_Activity player = (VideoPlayer_Activity) StartExample.start(intent);
        // The player is set up asynchronously, so the test waits until it exists.
        await(() -> player.player != null);
        return player;
    }

    @Test
    public void tapOpensThePlayerOnThatVideoWhoseButtonsDownloadAndShareIt() throws Exception {
        VideoListFragment all = page(videoStatus(), 0);
        VideoList.Datum video = all.adapter.videos.get(1);
        VideoPlayer_Activity player = openPlayer(all, 1);
        assertEquals(1, player.currentPosition);
        assertEquals(Uri.parse(video.video), player.player.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(player.player.getPlayWhenReady());
        // Playback has been asked for and the player has left the idle state.
        assertTrue(player.player.getPlaybackState() != Player.STATE_IDLE);

        View row = player.layoutManager.findViewByPosition(1);
        // This is the download button inside the player's own row, which reports with a different
        // toast text.
        row.findViewById(R.id.iv_down).performClick();
        await(() -> "Video Download Successfully".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(appFolder(), video.title + ".mp4");
        assertArrayEquals(Files.readAllBytes(new File(FILES, "clip.mp4").toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals(View.GONE, row.findViewById(R.id.iv_down).getVisibility());
        // Downloading from the player also pauses playback.
        assertFalse(player.player.getPlayWhenReady());

        row.findViewById(R.id.iv_share).performClick();
        Intent send = shared(shadowOf(player).getNextStartedActivity());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The path is the FileProvider's "external_files" root followed by the saved file's place
        // in storage.
        assertEquals("/external_files/Download/FastVideoDownloader/" + video.title + ".mp4", stream.getPath());

        // Installing a package under that name makes it known to the package manager. The next
        // button then starts an intent aimed at that package, carrying the same stream Uri as the
        // share.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(player.getPackageManager()).installPackage(whatsApp);
        row.findViewById(R.id.iv_wp_share).performClick();
        Intent toWhatsApp = shadowOf(player).getNextStartedActivity();
        assertEquals("com.whatsapp", toWhatsApp.getPackage());
        assertEquals(stream, toWhatsApp.getParcelableExtra(Intent.EXTRA_STREAM));

        // Opened again, the player plays the saved copy.
        VideoPlayer_Activity again = openPlayer(all, 1);
        // Once the file is saved, the player opens the local path instead of the server URL.
        assertEquals(Uri.parse(saved.getAbsolutePath()), again.player.getCurrentMediaItem().playbackProperties.uri);
    }

    @Test
    public void anEndedVideoGivesWayToTheNextAndTheLastClosesThePlayer() throws Exception {
        VideoListFragment all = page(videoStatus(), 0);
        VideoPlayer_Activity player = openPlayer(all, 1);
        // Playback is left to run. currentPosition moving from 1 to 2 shows that the ended video
        // gave way to the next one.
        await(() -> player.currentPosition == 2);
        assertEquals(Uri.parse(all.adapter.videos.get(2).video), player.player.getCurrentMediaItem().playbackProperties.uri);
        // The player's own list gives the last index.
        int last = player.videoData.size() - 1;
        VideoPlayer_Activity atLast = openPlayer(all, last);
        // When the last video ends, the player closes instead of moving on.
        await(atLast::isFinishing);
    }

    @Test
    public void offlineShowsRetryWhichLoadsOnceOnlineAndAFailedDownloadSavesNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is kept so that it can be restored after the offline part.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        Activity main = main();
        // With no active network, the app counts as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        VideoStatus_Activity screen = (VideoStatus_Activity) open(main, R.id.video_status);
        assertEquals(View.VISIBLE, screen.retryButton.getVisibility());
        assertEquals(main.getString(R.string.offline_check_your_internet), screen.noDataText.getText().toString());
        screen.retryButton.performClick();
        settle();
        // Retrying while still offline loads nothing.
        assertEquals(null, screen.viewPager.getAdapter());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        screen.retryButton.performClick();
        await(() -> screen.viewPager.getAdapter() != null);
        assertEquals(View.GONE, screen.retryButton.getVisibility());

        VideoListFragment all = page(screen, 0);
        VideoList.Datum video = all.adapter.videos.get(0);
        VideoPlayer_Activity player = openPlayer(all, 0);
        // Stopping the server makes the download fail. finally restarts it, so the rest of the
        // class still has a server.
        SERVER.server.stop();
        try {
            player.layoutManager.findViewByPosition(0).findViewById(R.id.iv_down).performClick();
            await(() -> "Video Download Failed".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            SERVER.server.start();
        }
        // The failed download leaves no file and keeps its download button visible.
        assertFalse(new File(appFolder(), video.title + ".mp4").exists());
        assertEquals(View.VISIBLE, player.layoutManager.findViewByPosition(0).findViewById(R.id.iv_down).getVisibility());
    }

    @Test
    public void aLoadThatGetsNoPageEndsAndTheSamePageIsAskedAgain() throws Exception {
        VideoListFragment all = page(videoStatus(), 0);
        VideoPlayer_Activity player = openPlayer(all, 0);
        SERVER.server.stop();
        try {
            player.loadPage(false);
            // With the server down, the player's page load must still end its loading state.
            await(() -> !player.isLoading);
            row(all, 3); // the token request fails
            await(() -> !all.isLoading);
        } finally {
            SERVER.server.start();
        }
        // The failed list load also hides its loading dialog.
        assertFalse(all.loadingDialog.isShowing());
        player.loadPage(false);
        // With the server back, the player loads both pages: 4 + 2 = 6.
        await(() -> player.videoData.size() == 6);
        all.loadVideos(false);
        System.setProperty("app.server.host", "127.0.0.2"); // the token comes, the API links fail
        try {
            await(() -> !all.isLoading);
        } finally {
            System.setProperty("app.server.host", "127.0.0.1");
        }
        // The page itself refused (401, no body), then failing
        for (String link : new String[]{"http://127.0.0.1:1133/videostatus", "http://127.0.0.2:1133/videostatus"}) {
            // Reproduces the state the fragment sets before a page request (loading flag, advanced
            // page, dialog shown), so the callback alone has to undo it.
            all.isLoading = true;
            all.currentPage++;
            all.loadingDialog.show();
            APIClient.getClient_inte().doGetLink(link, "Bearer none", "2", "0").enqueue(new PageLoadCallback(all, false));
            await(() -> !all.isLoading && !all.loadingDialog.isShowing());
        }
        // Each loop advanced the page from 1 to 2, and each failed answer set it back, so the
        // count ends at 1.
        assertEquals(1, all.currentPage);
        row(all, 0);
        // With the page count restored, scrolling again fetches page 2 and the list reaches 6.
        row(all, 3);
        await(() -> all.adapter.getItemCount() == 6);

        // Past the last page the list is empty
        String token = APIClient.getClient().create(APIInterface.class).doGetTokan().execute().body().token;
        all.isLoading = true;
        all.loadingDialog.show();
        // Page "3" lies past the 2 pages. The empty answer must still end loading and hide the
        // dialog.
        APIClient.getClient_inte().doGetLink("http://127.0.0.1:1133/videostatus", "Bearer " + token, "3", "0")
                .enqueue(new PageLoadCallback(all, false));
        await(() -> !all.isLoading && !all.loadingDialog.isShowing());
    }

    @Test
    public void resumingAgainKeepsOneRefreshReceiver() throws Exception {
        VideoStatus_Activity screen = videoStatus();
        VideoListFragment all = page(screen, 0);
        // Running STARTED then RESUMED twice resumes the fragment a second time.
        for (Lifecycle.State state : new Lifecycle.State[]{Lifecycle.State.STARTED, Lifecycle.State.RESUMED,
                Lifecycle.State.STARTED, Lifecycle.State.RESUMED}) {
            screen.getSupportFragmentManager().beginTransaction().setMaxLifecycle(all, state).commitNow();
        }
        int[] refreshes = {0};
        all.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent(VideoListFragment.TAG_REFRESH_VIDEO));
        settle();
        // A single broadcast gives exactly one change, so the second resume did not register a
        // second receiver.
        assertEquals(1, refreshes[0]);
    }
}
