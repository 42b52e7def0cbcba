/*
 * Builds the main screen afresh for each test: DownloadService is made bindable first, then the
 * app is launched, storage is granted and the splash is followed. Each test taps a control and
 * checks what follows. That can be a started activity, which opened() launches after the looper
 * idles, the fragment in the frame layout, an entry of the settings popup or the help dialog. The
 * back-press path differs depending on whether a network is active.
 */
package com.drasavik.fastVideodownloaderapp.activityy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.drasavik.fastVideodownloaderapp.ContentServerRule;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.StartExample;
import com.drasavik.fastVideodownloaderapp.downloader.core.DownloadService;
import com.drasavik.fastVideodownloaderapp.videostatus.VideoStatus_Activity;
import com.drasavik.fastVideodownloaderapp.wallpaper.WallpaperActivity;
import com.drasavik.fastVideodownloaderapp.whatsapp.Whasapp_status_activity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.downloads.DownloadsFragment;
import app.downloads.ProgressFragment;
import app.help.HelpDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each control of the main screen opens its screen, which then starts; the main screen is reached by the launch. */
@RunWith(RobolectricTestRunner.class)
public class MainactivityTest {
    @ClassRule
    public static final ContentServerRule SERVER = new ContentServerRule();
    private Mainactivity main;

    @Before
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, DownloadService.class);
        // Robolectric delivers a binding only for a registered component; this hands bindService
        // the binder of a real, created DownloadService.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(DownloadService.class).create().get().onBind(bind));
        Activity splash = StartExample.launch();
        StartExample.answerPermissions(splash, true);
        main = (Mainactivity) StartExample.follow(splash);
    }

    /** Lets the looper run (animations included), then starts the screen that the main screen started. */
    private Activity opened() throws Exception {
        // One second of looper time lets click handlers and animations finish before the started
        // intent is read; a null intent would make start throw on getComponent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return StartExample.start(shadowOf(main).getNextStartedActivity());
    }

    private Activity click(int id) throws Exception {
        main.findViewById(id).performClick();
        return opened();
    }

    @Test
    public void urlBoxAndSiteButtonsOpenTheBrowser() throws Exception {
        // With the box empty, the GO action shows a toast and starts nothing.
        main.urlEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("Please enter url", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.urlEditText.setText("example.com");
        main.urlEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertTrue(opened() instanceof SearchActivity);
        assertEquals("http://example.com", shadowOf(SearchActivity.webView).getLastLoadedUrl());

        main.urlEditText.setText("cats");
        main.urlEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        // A word that is not an address becomes a Google search with num=20.
        opened();
        assertEquals("https://www.google.com/search?num=20&q=cats", shadowOf(SearchActivity.webView).getLastLoadedUrl());

        // A site button opens the browser directly on that site's address.
        click(R.id.btn_browseVimeo);
        assertEquals("https://vimeo.com", shadowOf(SearchActivity.webView).getLastLoadedUrl());
    }

    @Test
    public void downloadsButtonAndTabsShowTheirFragments() {
        main.downloadsButton.performClick();
        assertShown(DownloadsFragment.class);
        main.allVideosTab.performClick();
        assertShown(ProgressFragment.class);
        // Switching back from the progress tab brings the downloads list back.
        Mainactivity.downloadTab.performClick();
        assertShown(DownloadsFragment.class);
    }

    private void assertShown(Class<? extends Fragment> type) {
        // Fragment transactions commit on the looper, so the looper is idled before the frame
        // layout is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertEquals(type, fragment.getClass());
        // Being attached is not enough: the fragment must be resumed and its view shown on screen.
        assertTrue(fragment.isResumed() && fragment.getView().isShown());
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        assertTrue(click(R.id.video_status) instanceof VideoStatus_Activity);
        assertTrue(click(R.id.wallpaper) instanceof WallpaperActivity);
        assertTrue(click(R.id.whatsapp) instanceof Whasapp_status_activity);
        MoreAppListActivity moreApps = (MoreAppListActivity) click(R.id.btn_moreapp);
        // The more-apps screen lists exactly the apps that the splash put into its static list.
        assertEquals(SplashActivity.moreAppList.size(), moreApps.appsRecycler.getAdapter().getItemCount());
    }

    @Test
    public void settingsPopupOpensBookmarksAndSettings() throws Exception {
        assertTrue(fromPopup(R.id.btn_bookmarks) instanceof BookmarkAndHistoryActvity);
        assertTrue(fromPopup(R.id.setting) instanceof SettingActivity);
    }

    private Activity fromPopup(int item) throws Exception {
        // Each call opens the popup anew, so each menu item is reached from a fresh popup.
        main.settingsButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View content = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is either the menu ListView itself or a container that holds it as
        // its first child.
        ListView list = (ListView) (content instanceof ListView ? content : ((ViewGroup) content).getChildAt(0));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == item) {
                // Clicks the row whose menu item id matches, passing its position as the row id;
                // the handler needs no view.
                list.performItemClick(null, i, i);
            }
        }
        return opened();
    }

    @Test
    public void helpShowsTheGuide() {
        main.findViewById(R.id.btn_use_tips).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The help is a dialog fragment, found by its "guide" tag once the looper has run the
        // commit.
        HelpDialog help = (HelpDialog) main.getSupportFragmentManager().findFragmentByTag("guide");
        assertTrue(help.getDialog().isShowing());
    }

    @Test
    public void backShowsTheExitDialogOfflineAndExitActivityOnline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Removing the active network makes the device look offline; the old value is kept so it
        // can be restored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.onBackPressed();
        assertTrue(main.exitDialog.isShowing());
        assertFalse(main.isFinishing());

        main.exitDialog.dismiss();
        // Back online, a back press finishes the main screen and starts ExitActivity instead of
        // showing the dialog.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(opened() instanceof ExitActivity);
    }
}
