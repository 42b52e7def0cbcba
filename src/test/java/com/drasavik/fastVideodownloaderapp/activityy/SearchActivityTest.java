/*
 * Tests the browser screen against the content server: the address bar and its search-history
 * list, videos noticed during a page load and the download dialog, the lookup of /video/<id>
 * pages, the tab store, bookmarks and the visited-pages history. Browsers are opened either
 * directly with a URL extra or, where video patterns are needed, from the main screen's address
 * box. Page loads are simulated by calling the WebView client's callbacks in order. waitFor lets
 * background work land while the main looper runs, and each test starts with the database
 * singletons cleared.
 */
package com.drasavik.fastVideodownloaderapp.activityy;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.fastVideodownloaderapp.ContentServerRule;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.StartExample;
import com.drasavik.fastVideodownloaderapp.bean.UrlInformation;
import com.drasavik.fastVideodownloaderapp.bean.VideoInformation;
import com.drasavik.fastVideodownloaderapp.downloader.core.DownloadService;
import com.drasavik.fastVideodownloaderapp.downloader.db.DBController;
import com.drasavik.fastVideodownloaderapp.downloader.entities.DownloadEntry;
import com.drasavik.fastVideodownloaderapp.downloader.entities.SearchHistoryEntry;
import com.drasavik.fastVideodownloaderapp.fragment.bookmark.Bookmark_model;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.tabs.TabDatabase;
import download.AddBookmarkDialog;
import download.DownloadDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The browser's jobs: address bar and search history, found videos, the Dailymotion lookup, tabs, visited pages. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @ClassRule
    public static final ContentServerRule SERVER = new ContentServerRule();
    private Application app;

    @Before
    public void freshStores() throws Exception {
        // Each test has a fresh app data folder, so the singletons must open it again.
        Field instance = DBController.class.getDeclaredField("instance");
        // setAccessible lets the reflective write reach the field whatever its declared access;
        // set(null, null) then clears the static value.
        instance.setAccessible(true);
        instance.set(null, null);
        // TabDatabase's instance field can be reached directly, so no reflection is needed.
        TabDatabase.instance = null;
        app = RuntimeEnvironment.getApplication();
    }

    /** Starts the browser as the app's screens do. */
    static SearchActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("URL", url);
        // setup() runs create, start, resume and visible, then idle() gives work posted during
        // startup one second to run.
        SearchActivity browser = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        idle();
        return browser;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the main looper until the condition holds, while background work (AsyncTask, OkHttp) goes on. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds; the final assert turns a timeout into a
        // test failure instead of a silent return.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The page load as the WebView reports it: started, each resource requested and loaded, finished. */
    static void loadPage(SearchActivity browser, String url, String... resources) {
        // Drives the client registered on the shadow WebView, because no real page loads under
        // Robolectric.
        WebViewClient client = shadowOf(SearchActivity.webView).getWebViewClient();
        client.onPageStarted(SearchActivity.webView, url, null);
        for (String resource : resources) {
            // A null answer means the client lets the resource through unchanged; the resource is
            // then reported with onLoadResource, as the WebView would do.
            assertNull(client.shouldInterceptRequest(SearchActivity.webView, request(resource)));
            client.onLoadResource(SearchActivity.webView, resource);
        }
        // The history tests depend on this full started, resources, finished sequence.
        client.onPageFinished(SearchActivity.webView, url);
    }

    private static WebResourceRequest request(final String url) {
        // Only getUrl carries data; the other answers describe a plain subresource GET with no
        // headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static String lastLoaded() {
        return shadowOf(SearchActivity.webView).getLastLoadedUrl();
    }

    private static void type(SearchActivity browser, String text) {
        // Setting the text and then firing the IME GO action is how a user submits the address
        // bar.
        browser.addressBar.setText(text);
        browser.addressBar.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    private static View row(RecyclerView list, int position) {
        // Measuring to 1080 wide and at most 1920 tall, then laying out, makes the RecyclerView
        // bind its rows; without a layout pass the view holder lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> historyTexts(SearchActivity browser) {
        List<String> texts = new ArrayList<>();
        // Reads the adapter's backing items rather than its views, so contents and order are
        // exactly what the adapter holds.
        for (SearchHistoryEntry entry : browser.historyAdapter.items) {
            texts.add(entry.str);
        }
        return texts;
    }

    /** The video patterns are set by the main screen, from whose address box the browser is opened. */
    private SearchActivity fromMainScreen(String typed) throws Exception {
        // Uses the same bindable DownloadService setup as the main-screen tests, then the launch
        // and splash path, then submits the typed text from the main screen's box.
        Intent bind = new Intent(app, DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(DownloadService.class).create().get().onBind(bind));
        Activity splash = StartExample.launch();
        StartExample.answerPermissions(splash, true);
        Mainactivity main = (Mainactivity) StartExample.follow(splash);
        main.urlEditText.setText(typed);
        main.urlEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        // The browser is started from the intent that the main screen started, so it carries
        // whatever that screen put into it.
        SearchActivity browser = (SearchActivity) StartExample.start(shadowOf(main).getNextStartedActivity());
        idle();
        return browser;
    }

    /** Offers the page's videos, renames the file in the dialog and downloads the first one. */
    private static DownloadEntry download(SearchActivity browser, String name) {
        List<String> before = new ArrayList<>();
        // Ids present before the tap are remembered, so the new entry is the one missing from this
        // list.
        for (DownloadEntry entry : DBController.getInstance(browser).queryAll()) {
            before.add(entry.id);
        }
        browser.downloadButton.performClick();
        DownloadDialog dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
        rename(dialog, name);
        // The rename adds .mp4: typing "river" shows "river.mp4".
        assertEquals(name + ".mp4", dialog.nameView.getText().toString());
        // Row 0 is the first offered video, and its download button adds the entry.
        row(dialog.rootView.findViewById(R.id.recyclerView), 0).findViewById(R.id.btn_download).performClick();
        idle();
        for (DownloadEntry entry : DBController.getInstance(browser).queryAll()) {
            if (!before.contains(entry.id)) {
                return entry;
            }
        }
        // Returns null when no entry was added, so a caller reading the name then fails with a
        // NullPointerException.
        return null;
    }

    private static void rename(DownloadDialog dialog, String name) {
        // The edit icon opens an AlertDialog, taken as the latest dialog; its first EditText
        // receives the name and the positive button applies it.
        dialog.rootView.findViewById(R.id.img_name_edit).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(rename.getWindow().getDecorView()).setText(name);
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static EditText editText(View view) {
        // Searches depth-first and returns the first EditText found, or null if the tree holds
        // none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void typedAddressAndSearchLoadAndAreKeptInSearchHistory() {
        SearchActivity browser = open("https://vimeo.com");
        // The URL extra is loaded exactly as given.
        assertEquals("https://vimeo.com", lastLoaded());

        type(browser, "example.com");
        assertEquals("http://example.com", lastLoaded());
        type(browser, "cats");
        String search = "https://www.google.com/search?num=20&q=cats";
        assertEquals(search, lastLoaded());

        // Focusing the address bar shows the history panel, which lists both submitted entries.
        browser.addressBar.requestFocus();
        RecyclerView list = browser.findViewById(R.id.search_history_list);
        assertEquals(View.VISIBLE, browser.historyLayout.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // Positions are looked up by text, because the order of the history list is not assumed.
        int cats = historyTexts(browser).indexOf(search);
        assertEquals(search, ((TextView) row(list, cats).findViewById(R.id.search_history_text)).getText().toString());

        // Another page is loaded first, which shows that tapping the row, not the last typed text,
        // loads the search.
        type(browser, "example.com");
        row(list, cats).performClick();
        assertEquals(search, lastLoaded());
        assertEquals(View.GONE, browser.historyLayout.getVisibility());

        browser.addressBar.requestFocus();
        row(list, historyTexts(browser).indexOf(search)).findViewById(R.id.search_history_delete).performClick();
        assertEquals(Collections.singletonList("http://example.com"), historyTexts(browser));
        // The deletion reaches the database and not only the list: one stored entry remains.
        assertEquals(1, DBController.getInstance(app).querySearchHistoryAllByFive().size());
    }

    @Test
    public void videoThePageLoadsMarksTheButtonAndIsDownloaded() throws Exception {
        SearchActivity browser = fromMainScreen("example.com/clips");
        String video = "http://127.0.0.1:1133/files/clip.mp4";
        // Of the two resources only the .mp4 one is a video, and its arrival selects both the
        // button and its icon.
        loadPage(browser, "http://example.com/clips", "http://example.com/style.css", video);
        assertTrue(browser.downloadButton.isSelected());
        assertTrue(browser.downloadIcon.isSelected());

        browser.downloadButton.performClick();
        DownloadDialog dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView rows = dialog.rootView.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        View item = row(rows, 0);
        // The size text fills in after background work, so the test waits for it before
        // downloading.
        waitFor(() -> ((TextView) item.findViewById(R.id.text_size)).getText().length() > 0);
        String name = dialog.nameView.getText().toString();

        // The name read above is the one the saved entry must carry.
        item.findViewById(R.id.btn_download).performClick();
        idle();
        assertFalse(dialog.isShowing());
        ArrayList<DownloadEntry> saved = DBController.getInstance(app).queryAll();
        assertEquals(1, saved.size());
        assertEquals(video, saved.get(0).url);
        assertEquals(name, saved.get(0).name);
        // Downloading also starts DownloadService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void downloadDialogWithoutAListenerIgnoresTheBounceIconAndCancels() {
        SearchActivity browser = open("http://example.com/a");
        UrlInformation clip = new UrlInformation();
        clip.setFormat("720p");
        clip.setUrl("http://127.0.0.1:1133/files/clip.mp4");
        VideoInformation info = new VideoInformation();
        info.setVideoname("clip.mp4");
        info.setUrlInfos(Collections.singletonList(clip));
        // This dialog is built directly, with no listener; a tap on its btn_downloa icon must add
        // no entry, and cancel must still close it.
        DownloadDialog dialog = new DownloadDialog(browser, info);
        dialog.show();
        row(dialog.rootView.findViewById(R.id.recyclerView), 0).findViewById(R.id.btn_downloa).performClick();
        idle();
        assertTrue(DBController.getInstance(app).queryAll().isEmpty());
        dialog.cancel();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dailymotionPageIsLookedUpOnTheVideoServer() throws Exception {
        // Tapping the download button on a /video/<id> page shows a ProgressDialog first, then a
        // DownloadDialog holding the one format returned.
        SearchActivity browser = open("http://127.0.0.1:1133/video/1");
        browser.downloadButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog);
        DownloadDialog dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, dialog.videoInfo.getUrlInfos().size());
        assertEquals("Download", dialog.videoInfo.getUrlInfos().get(0).getFormat());
        assertEquals("http://127.0.0.1:1133/files/clip.mp4", dialog.videoInfo.getUrlInfos().get(0).getUrl());
        assertTrue(browser.downloadButton.isSelected());
    }

    @Test
    public void tabsAreAddedDeletedAndClosedInTheTabStore() throws Exception {
        SearchActivity browser = open("http://example.com/a");
        RecyclerView strip = browser.tabScrollView;
        // The strip's adapter appears only after the tab store answers off the main thread, so
        // both the adapter and its count are waited for.
        waitFor(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 1);
        assertEquals(browser.getString(R.string.HOME_SCREEN), SearchActivity.tabList.get(0).title);

        // Tapping the count opens the tabs panel, and a new tab takes the current page's URL.
        browser.tabCountText.performClick();
        assertEquals(View.VISIBLE, SearchActivity.tabsLayout.getVisibility());
        browser.findViewById(R.id.btn_new_tab).performClick();
        waitFor(() -> strip.getAdapter().getItemCount() == 2);
        assertEquals("2", browser.tabCountText.getText().toString());
        assertEquals("http://example.com/a", SearchActivity.tabList.get(1).url);

        // The tabs are kept: a new browser shows them.
        browser.finish();
        browser = open("http://example.com/b");
        RecyclerView kept = browser.tabScrollView;
        waitFor(() -> kept.getAdapter() != null && kept.getAdapter().getItemCount() == 2);

        // Deleting the home tab moves to the other one.
        row(kept, 0).findViewById(R.id.imageViewDeleteTabFromDrawer).performClick();
        // After the delete, the panel closes and the remaining tab's page loads.
        assertEquals(View.GONE, SearchActivity.tabsLayout.getVisibility());
        assertEquals("http://example.com/a", lastLoaded());
        waitFor(() -> kept.getAdapter().getItemCount() == 1);
        assertEquals("http://example.com/a", SearchActivity.tabList.get(0).url);

        // Tapping the remaining tab loads its page again.
        row(kept, 0).findViewById(R.id.relativeLayoutTabsInDrawer).performClick();
        assertEquals("http://example.com/a", lastLoaded());

        browser.findViewById(R.id.btn_close_tabs).performClick();
        // Closing all tabs leaves one tab with an empty url, and the browser then loads its
        // addressModel page.
        waitFor(() -> SearchActivity.tabList.size() == 1 && "".equals(SearchActivity.tabList.get(0).url));
        assertEquals(browser.addressModel, lastLoaded());
    }

    @Test
    public void visitedPagesAreListedInTheHistoryTab() throws Exception {
        SearchActivity browser = open("http://example.com/news");
        // One finished load of a web page is enough for it to appear in the History tab.
        loadPage(browser, "http://example.com/news");

        BookmarkAndHistoryActvity screen = Robolectric.buildActivity(BookmarkAndHistoryActvity.class,
                new Intent(browser, BookmarkAndHistoryActvity.class)).setup().get();
        idle();
        // Tab 1 is the History tab; its list is read once the looper has settled.
        screen.tabLayout.getTabAt(1).select();
        idle();
        RecyclerView list = screen.findViewById(R.id.rvHistoryList);
        assertEquals(1, list.getAdapter().getItemCount());
        View visit = row(list, 0);
        assertEquals("http://example.com/news", ((TextView) visit.findViewById(R.id.row_history_subtitle)).getText().toString());
        // Tapping a visit starts SearchActivity with the link as its URL extra.
        visit.performClick();
        Intent reopen = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals("http://example.com/news", reopen.getStringExtra("URL"));
    }

    @Test
    public void onlyVideosOfThePageOnShowAreOfferedEachOnce() throws Exception {
        SearchActivity browser = fromMainScreen("example.com/text");
        // Neither resource is a video, so the button stays unselected and tapping it shows a toast
        // instead of a dialog.
        loadPage(browser, "http://example.com/text", "http://example.com/logo.png", "http://example.com/app.js");
        assertFalse(browser.downloadButton.isSelected());
        browser.downloadButton.performClick();
        assertEquals(browser.getString(R.string.no_video_found), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        String video = "http://127.0.0.1:1133/files/clip.mp4";
        // The same video URL reported twice gives only one row.
        loadPage(browser, "http://example.com/clips", video, video);
        browser.downloadButton.performClick();
        DownloadDialog dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, dialog.videoInfo.getUrlInfos().size());
        dialog.cancel();

        // The next page starts with no video.
        loadPage(browser, "http://example.com/text");
        assertFalse(browser.downloadButton.isSelected());
        browser.downloadButton.performClick();
        assertEquals(browser.getString(R.string.no_video_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTakenNameIsRefusedOnRenameAndASecondDownloadUnderOneNameGetsItsOwnEntry() throws Exception {
        SearchActivity browser = fromMainScreen("example.com/clips");
        loadPage(browser, "http://example.com/clips", "http://127.0.0.1:1133/files/clip.mp4");
        // The first download is renamed to river and takes the name river.mp4.
        DownloadEntry first = download(browser, "river");
        assertEquals("river.mp4", first.name);

        browser.downloadButton.performClick();
        DownloadDialog dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
        String offered = dialog.nameView.getText().toString();
        // Renaming the second offer to the taken name is refused with a toast, and the offered
        // name stays in place.
        rename(dialog, "river");
        assertEquals(app.getString(R.string.file_already_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(offered, dialog.nameView.getText().toString());

        // A double tap on the row downloads the shown name twice.
        View button = row(dialog.rootView.findViewById(R.id.recyclerView), 0).findViewById(R.id.btn_download);
        button.performClick();
        button.performClick();
        idle();
        List<String> names = new ArrayList<>();
        for (DownloadEntry entry : DBController.getInstance(app).queryAll()) {
            names.add(entry.name);
        }
        // Three entries in all: river.mp4, the offered name, and a copy of the offered name with a
        // numeric prefix.
        assertEquals(3, names.size());
        assertTrue(names.remove("river.mp4") && names.remove(offered));
        // The last name must be digits, a hyphen, then the offered name with its dots escaped for
        // the regex; if offered is clip.mp4, then 17-clip.mp4 matches.
        assertTrue(names.get(0).matches("\\d+-" + offered.replace(".", "\\.")));
    }

    @Test
    public void unknownDailymotionVideoClosesTheLookupWithoutADialog() throws Exception {
        SearchActivity browser = open("http://127.0.0.1:1133/video/999");
        browser.downloadButton.performClick();
        // For an unknown id, the lookup ends by closing its progress dialog.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        // No later dialog took its place, and the button stays unselected.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(browser.downloadButton.isSelected());
    }

    @Test
    public void bookmarkIsAddedListedOpenedAndDeleted() throws Exception {
        SearchActivity browser = open("http://example.com/recipes");
        // Confirming the add dialog with its prefilled fields saves the bookmark and closes the
        // dialog.
        browser.findViewById(R.id.btn_add_bookmark).performClick();
        AddBookmarkDialog add = (AddBookmarkDialog) ShadowDialog.getLatestDialog();
        add.dialogView.findViewById(R.id.text_confirm).performClick();
        assertEquals(browser.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isShowing());

        BookmarkAndHistoryActvity screen = Robolectric.buildActivity(BookmarkAndHistoryActvity.class,
                new Intent(browser, BookmarkAndHistoryActvity.class)).setup().get();
        idle();
        // The bookmarks list is read from the screen's opening page, without selecting a tab.
        RecyclerView list = screen.findViewById(R.id.bookmark_list);
        View item = row(list, 0);
        assertEquals("http://example.com/recipes", ((TextView) item.findViewById(R.id.bookmark_url)).getText().toString());
        item.performClick();
        Intent reopen = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals("http://example.com/recipes", reopen.getStringExtra("URL"));

        // The row menu opens a popup; its delete item is clicked by id, and then the
        // confirmation's positive button performs the delete.
        item.findViewById(R.id.iv_menu).performClick();
        idle();
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        ListView menu = (ListView) (content instanceof ListView ? content : ((ViewGroup) content).getChildAt(0));
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.history_delete) {
                menu.performItemClick(null, i, i);
            }
        }
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        // The bookmark is gone from LitePal storage as well as from the list, and the empty-state
        // layout is shown.
        assertTrue(LitePal.order("createdat desc").find(Bookmark_model.class).isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_item_layout).getVisibility());
    }

    @Test
    public void addBookmarkNeedsATitleAndANewUrl() {
        SearchActivity browser = open("http://example.com/recipes");
        browser.findViewById(R.id.btn_add_bookmark).performClick();
        AddBookmarkDialog add = (AddBookmarkDialog) ShadowDialog.getLatestDialog();
        // An empty title is refused with a toast, and the dialog stays open.
        add.titleEdit.setText("");
        add.dialogView.findViewById(R.id.text_confirm).performClick();
        assertEquals(browser.getString(R.string.title_not_null), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        add.titleEdit.setText("Recipes");
        add.dialogView.findViewById(R.id.text_confirm).performClick();

        // A second add of the same URL is refused, which leaves one stored bookmark.
        browser.findViewById(R.id.btn_add_bookmark).performClick();
        AddBookmarkDialog again = (AddBookmarkDialog) ShadowDialog.getLatestDialog();
        again.dialogView.findViewById(R.id.text_confirm).performClick();
        assertEquals(browser.getString(R.string.url_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(again.isShowing());
        assertEquals(1, LitePal.order("createdat desc").find(Bookmark_model.class).size());
    }

    @Test
    public void aPageIsWrittenToHistoryOnceAndOnlyWhenItIsAWebPage() {
        SearchActivity browser = open("http://example.com/news");
        loadPage(browser, "http://example.com/news");
        // Loading the same page again must not add a second row.
        loadPage(browser, "http://example.com/news");
        // about:blank is not a web page, so it is not recorded.
        loadPage(browser, "about:blank");
        loadPage(browser, "http://example.com/sport");
        // Ordering by time and then rowid keeps insertion order when two visits share a time
        // value.
        Cursor visits = browser.historyDb.database.rawQuery("SELECT link FROM visited_pages ORDER BY time, rowid", null);
        List<String> links = new ArrayList<>();
        while (visits.moveToNext()) {
            links.add(visits.getString(0));
        }
        visits.close();
        assertEquals(Arrays.asList("http://example.com/news", "http://example.com/sport"), links);
    }
}
