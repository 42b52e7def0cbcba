/*
 * Walks the screens reached from the main screen (settings, exit, the more-apps list, the help
 * guide and the rating dialog) and the two incoming intents that route a link through the splash
 * to the search screen. Outcomes are checked mostly through the intents each activity starts; no
 * other app is ever started. Each test except the link test first calls launch, which goes through
 * the real splash with permissions granted and waits for the more-apps list. After a click, next
 * or opened runs a second of looper time so that animations and posted work finish, then takes the
 * started intent; opened also starts the target screen.
 */
package com.drasavik.fastVideodownloaderapp.activityy;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.fastVideodownloaderapp.ContentServerRule;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.StartExample;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.common.AppFlags;
import app.help.HelpDialog;
import app.rating.RateDialog;
import app.ui.MoreAppsAdapter;
import util.NetworkUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens of the start area past the main screen: settings, exit, more apps, help, rating, and shared links. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    /**
     * This is the web form of the store page; the app's package name is appended to it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    @ClassRule
    public static final ContentServerRule SERVER = new ContentServerRule();
    private Application app;
    /**
     * Set by launch; the link test never calls launch and leaves it null.
     */
    private Mainactivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Reaches the main screen through the real launch, with the more-apps list fetched. */
    private void launch() throws Exception {
        Activity splash = StartExample.launch();
        StartExample.answerPermissions(splash, true);
        main = (Mainactivity) StartExample.follow(splash);
        // The list is filled off the main thread. Each round sleeps 50 ms of real time, then runs
        // whatever was posted back to the looper. The loop stops at two entries or after 100
        // rounds (about 5 s) and fails nothing if the list stays short.
        for (int i = 0; i < 100 && SplashActivity.moreAppList.size() < 2; i++) {
            Thread.sleep(50);
            idle(Duration.ZERO);
        }
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Lets the looper run (animations included), then starts the screen that the activity started. */
    private static Activity opened(Activity from) throws Exception {
        // Unlike next, this also creates the started screen, ready for clicks.
        return StartExample.start(next(from));
    }

    /** Lets the looper run (animations included), then gives the intent that the activity started. */
    private static Intent next(Activity from) {
        // One second of looper time covers the animations and delays that run before the start.
        idle(Duration.ofSeconds(1));
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void settingsRateUsOpensTheStoreAppWhenInstalledAndTheWebPageOtherwise() throws Exception {
        launch();
        SettingActivity settings = (SettingActivity) StartExample.start(new Intent(main, SettingActivity.class));
        settings.findViewById(R.id.rate_us).performClick();
        // No store app is installed yet, so the click opens the web page, e.g. STORE followed by
        // the app's package name.
        assertEquals(Uri.parse(STORE + app.getPackageName()), next(settings).getData());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Installing a package with this name in the shadow package manager makes the second click
        // take the market-scheme branch.
        shadowOf(app.getPackageManager()).installPackage(store);
        settings.findViewById(R.id.rate_us).performClick();
        Intent market = next(settings);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), market.getData());
    }

    @Test
    public void settingsButtonsShowHelpShareTheAppOpenMoreAppsAndGoBack() throws Exception {
        launch();
        SettingActivity settings = (SettingActivity) StartExample.start(new Intent(main, SettingActivity.class));
        assertTrue(settings.pathText.getText().toString().endsWith("/Download/FastVideoDownloader"));

        settings.howToDownloadButton.performClick();
        // Idling zero time runs the pending work, including the fragment transaction that shows
        // the dialog, without moving the clock.
        idle(Duration.ZERO);
        HelpDialog help = (HelpDialog) settings.getSupportFragmentManager().findFragmentByTag("guide");
        assertTrue(help.getDialog().isShowing());
        help.dismiss();

        settings.findViewById(R.id.rela_save_alum).performClick();
        Intent chooser = next(settings);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text and the store URL are joined directly, with no separator between them.
        assertEquals(app.getString(R.string.downloaded_share_text) + STORE + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        settings.moreAppButton.performClick();
        assertTrue(opened(settings) instanceof MoreAppListActivity);

        settings.titleBack.performClick();
        assertTrue(settings.isFinishing());
    }

    /**
     * Back on the main screen starts the exit screen, and this starts the intent it recorded.
     */
    private ExitActivity exitScreen() throws Exception {
        main.onBackPressed();
        return (ExitActivity) opened(main);
    }

    @Test
    public void exitShowsTheMoreAppsGridCancelReturnsToTheMainScreenAndRateOpensTheStore() throws Exception {
        launch();
        ExitActivity exit = exitScreen();
        assertEquals(View.VISIBLE, exit.moreAppsRecycler.getVisibility());
        assertEquals(View.GONE, exit.spaceText.getVisibility());
        idle(Duration.ZERO);
        // Reading row 1 needs at least two entries, which is why launch waits until the list holds
        // two.
        RecyclerView.ViewHolder row = exit.moreAppsRecycler.findViewHolderForAdapterPosition(1);
        assertEquals(SplashActivity.moreAppList.get(1).getName(),
                ((TextView) row.itemView.findViewById(R.id.rv_textView)).getText().toString());

        exit.findViewById(R.id.btn_rate_us).performClick();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), next(exit).getData());
        // Rating from the exit screen leaves it open.
        assertFalse(exit.isFinishing());

        exit.findViewById(R.id.btn_cancel).performClick();
        Intent back = next(exit);
        assertEquals(Mainactivity.class.getName(), back.getComponent().getClassName());
        // Exact equality: the intent carries these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, back.getFlags());
        assertTrue(exit.isFinishing());
        assertTrue(StartExample.start(back) instanceof Mainactivity);
    }

    @Test
    public void exitButtonFinishesTheAppAndAnEmptyListShowsTheSpacer() throws Exception {
        launch();
        // The static list is cleared before the exit screen is created, so it starts with no
        // entries.
        SplashActivity.moreAppList.clear();
        ExitActivity exit = exitScreen();
        assertEquals(View.VISIBLE, exit.spaceText.getVisibility());
        assertEquals(View.INVISIBLE, exit.moreAppsRecycler.getVisibility());

        exit.findViewById(R.id.btn_ratenow).performClick();
        idle(Duration.ofSeconds(1));
        // The exit button sets this static flag as well as finishing the screen.
        assertTrue(AppFlags.isExiting);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void moreAppsRowsOpenTheStorePageOfTheirApp() throws Exception {
        launch();
        main.findViewById(R.id.btn_moreapp).performClick();
        MoreAppListActivity moreApps = (MoreAppListActivity) opened(main);
        idle(Duration.ZERO);
        MoreAppsAdapter adapter = (MoreAppsAdapter) moreApps.appsRecycler.getAdapter();
        View row = moreApps.appsRecycler.findViewHolderForAdapterPosition(0).itemView;
        // The expected package is taken from the adapter's own list so that it matches the order
        // of the rows.
        String first = adapter.apps.get(0).getPackageName();
        row.performClick();
        assertEquals(Uri.parse("market://details?id=" + first), next(moreApps).getData());
        // The install button inside row 1 leads to the same store page as a click on the whole
        // row.
        moreApps.appsRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_ins).performClick();
        assertEquals(Uri.parse("market://details?id=" + adapter.apps.get(1).getPackageName()), next(moreApps).getData());

        moreApps.backButton.performClick();
        assertTrue(moreApps.isFinishing());
    }

    @Test
    public void helpPagesFollowNextAndTheDotsAndCloseDismisses() throws Exception {
        launch();
        main.findViewById(R.id.btn_use_tips).performClick();
        idle(Duration.ZERO);
        HelpDialog help = (HelpDialog) main.getSupportFragmentManager().findFragmentByTag("guide");
        assertSelected(help, 0);

        help.pageViews.get(0).findViewById(R.id.iv_next1).performClick();
        idle(Duration.ofSeconds(1));
        assertSelected(help, 1);

        help.dotViews.get(4).performClick();
        idle(Duration.ZERO);
        assertSelected(help, 4);
        // Next on the last page stays there.
        help.pageViews.get(4).findViewById(R.id.iv_next1).performClick();
        idle(Duration.ofSeconds(1));
        assertSelected(help, 4);

        help.pageViews.get(4).findViewById(R.id.iv_close).performClick();
        idle(Duration.ofSeconds(1));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("guide"));
        // Closing the guide also resets the page counter to the first page.
        assertEquals(0, help.currentPage);
    }

    /**
     * Checks page by page that only the selected page has a foreground colour of 0 and the
     * selected dot's background; every other page and dot is checked against the opposite.
     */
    private static void assertSelected(HelpDialog help, int page) {
        assertEquals(page, help.viewPager.getCurrentItem());
        for (int i = 0; i < help.pageViews.size(); i++) {
            FrameLayout content = help.pageViews.get(i).findViewById(R.id.layout_content);
            // Comparing two booleans requires the colour to be 0 on the selected page and non-zero
            // on every other page.
            assertEquals(i == page, ((ColorDrawable) content.getForeground()).getColor() == 0);
            View dot = help.dotViews.get(i).findViewById(R.id.view_dot);
            assertEquals(i == page ? R.drawable.img_message_dot : R.drawable.btn_download_select_n,
                    shadowOf(dot.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void rateDialogCancelRemembersTheDismissalAndRateNowSavesAndOpensTheStore() throws Exception {
        launch();
        // The flag is static, so it is cleared first to make the assertion below depend on this
        // cancel alone.
        NetworkUtils.rateDismissed = false;
        RateDialog.show(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        idle(Duration.ofSeconds(1));
        assertTrue(NetworkUtils.rateDismissed);
        assertFalse(dialog.isShowing());

        RateDialog.show(main);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ratenow).performClick();
        Intent store = next(main);
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
        // Rate-now saves the choice under rate_pref in the mypref preferences before the dialog
        // closes.
        assertTrue(app.getSharedPreferences("mypref", Context.MODE_PRIVATE).getBoolean("rate_pref", false));
        assertEquals("Thanks for good Rating..", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aSharedTextOrAViewedLinkEndsInTheBrowser() throws Exception {
        // This path never calls answerPermissions, so storage permissions are granted up front for
        // the splash to pass through.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://vimeo.com/76979871");
        assertEquals("https://vimeo.com/76979871", browserUrlAfter(send));
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/clip.html"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals("http://example.com/clip.html", browserUrlAfter(view));
    }

    /** Delivers the intent to the activity of the app that the system resolves for it, and follows the start. */
    private String browserUrlAfter(Intent intent) throws Exception {
        // setPackage confines resolution to this app's own activities; both setters change the
        // given intent in place and return it.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent.setPackage(app.getPackageName()), 0);
        // Pinning the resolved class starts exactly the activity the manifest matched for this
        // intent.
        Activity splash = StartExample.start(intent.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        assertTrue(splash instanceof SplashActivity);
        Activity reached = StartExample.follow(splash);
        assertTrue(reached instanceof Mainactivity);
        Intent browser = next(reached);
        assertEquals(SearchActivity.class.getName(), browser.getComponent().getClassName());
        // The shared or viewed link reaches the search screen in its URL extra.
        return browser.getStringExtra("URL");
    }
}
