/*
 * Runs the in-app browser on the BaseActivity hooks. setContentLayout sets the layout, and
 * initViews wires the WebView, the address bar, the search history list, the download and bookmark
 * buttons and the tab controls. initData sets up the message handler, the tab picture size, the
 * history database, the stored tabs and the first page. BrowserClient reports each page's start,
 * resource loads and finish back to the activity: resources that match a video pattern collect in
 * foundVideos for offerVideos, and finished pages go to the visited-pages table. The tab state
 * lives in static fields that the tab tasks and listeners share.
 */
package com.drasavik.fastVideodownloaderapp.activityy;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.bean.VideoInformation;
import com.drasavik.fastVideodownloaderapp.downloader.db.DBController;
import com.drasavik.fastVideodownloaderapp.downloader.entities.SearchHistoryEntry;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import app.history.HistoryDatabaseHelper;
import app.rating.VideoUrlPatterns;
import app.tabs.TabHostCallback;
import app.tabs.TabModel;
import app.ui.FlyingImageRunnable;
import app.ui.SaveEntryTask;
import app.ui.SearchActivityInsertTask;
import app.ui.SearchActivityClearTabsTask;
import app.ui.SearchHistoryClickListener;
import app.ui.SearchHistoryDeleteClickListener;
import app.ui.TabsLoadTask;
import app.ui.UrlResultCallback;
import base.BaseActivity;
import download.AddBookmarkDialog;
import ui.ViewUtils;
import zaltelix.VideoInfoFetcher;

/**
 * The browser, started with the String extra "URL" (an address, or text to search). The address
 * bar loads an address or searches typed text, and shows the last searches while it is edited.
 * Pages are written to the visited-pages history; the videos a page loads are offered for
 * download from the download button; tabs are kept in the tab database.
 */
public class SearchActivity extends BaseActivity implements TabHostCallback {
    /**
     * Static, so it is shared by every instance and replaced each time initViews runs.
     */
    public static WebView webView;
    /** The tab switcher, over the page. */
    public static View tabsLayout;
    /** The stored tabs as TabsLoadTask last loaded them; tabList is the same list. */
    public static List<TabModel> addedTabs = new ArrayList<>();
    public static List<TabModel> tabList = addedTabs;
    /** Index of the tab on show. */
    public static int addedPos;
    /** Size of a tab's picture, in pixels. */
    public static int iconWidth;
    public static int iconHeight;

    public EditText addressBar;
    /** The address bar, where searches are typed. */
    public EditText searchInput;
    /** What a home or blank tab loads. */
    public String addressModel = "https://www.google.com/";
    /**
     * toUrl appends typed text directly after q=; num=20 asks for twenty results a page.
     */
    public String searchUrl = "https://www.google.com/search?num=20&q=";
    public String searchText;
    /** Dailymotion's site, or the host that the system property app.server.host names in its place. */
    public String dailymotionHost = System.getProperty("app.server.host", "dailymotion.com");
    /** The page on show. */
    public String websiteUrl = "";
    public Drawable homeIcon;
    public DiscreteScrollView tabScrollView;
    public TextView tabCountText;
    public View historyLayout;
    public ArrayList<SearchHistoryEntry> historyList;
    public HistoryAdapter historyAdapter;
    public VideoInformation videoInformation;
    /** Message 2: a download was added. */
    public Handler handler;
    public View downloadButton;
    public View downloadIcon;
    public View flyTargetView;
    /**
     * The parent that the flying download icon is added to; its size gives the icon's starting
     * point.
     */
    public ViewGroup rootLayout;
    /** The videos the page on show has loaded, by label, in the order found. */
    public LinkedHashMap<String, String> foundVideos = new LinkedHashMap<>();
    public HistoryDatabaseHelper historyDb;
    /**
     * The last URL that saveVisit wrote, so a page reported finished twice in a row is stored
     * once.
     */
    public String lastVisitedUrl;

    /**
     * A one-method interface, so a lambda that returns this activity can serve as the bookmark
     * dialog's host.
     */
    public interface AddBookmarkCallback extends AddBookmarkDialog.ActivityHost {
        SearchActivity getActivity();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    public void initViews() {
        initTitleBar();
        titleBack.setOnClickListener(v -> finish());
        rootLayout = findViewById(R.id.search_root);
        webView = findViewById(R.id.web_view);
        // Pages that rely on scripts and web storage need both settings on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new BrowserClient());

        addressBar = findViewById(R.id.address_bar);
        searchInput = addressBar;
        // Any editor action, whatever its id, runs a search with the bar's text; returning true
        // consumes the action.
        addressBar.setOnEditorActionListener((v, actionId, event) -> {
            search(addressBar.getText().toString());
            return true;
        });
        // Gaining focus shows the last searches, and losing it hides them.
        addressBar.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showSearchHistory();
            } else {
                historyLayout.setVisibility(View.GONE);
            }
        });
        historyLayout = findViewById(R.id.search_history_layout);
        RecyclerView historyView = findViewById(R.id.search_history_list);
        historyView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new HistoryAdapter();
        historyView.setAdapter(historyAdapter);

        downloadButton = findViewById(R.id.btn_video_download);
        downloadIcon = findViewById(R.id.img_video_download);
        // Added downloads fly toward the download button.
        flyTargetView = downloadButton;
        downloadButton.setOnClickListener(v -> offerVideos());
        findViewById(R.id.btn_add_bookmark).setOnClickListener(v -> {
            AddBookmarkDialog dialog = new AddBookmarkDialog(this, webView.getTitle(), webView.getUrl());
            // The dialog's host is a lambda for AddBookmarkCallback.getActivity that returns this
            // screen.
            dialog.host = (AddBookmarkCallback) () -> SearchActivity.this;
            dialog.show();
        });

        tabsLayout = findViewById(R.id.tabs_layout);
        tabScrollView = findViewById(R.id.tab_scroll_view);
        tabCountText = findViewById(R.id.tab_count);
        // The tab counter toggles the tab switcher.
        tabCountText.setOnClickListener(v -> showTabs(tabsLayout.getVisibility() != View.VISIBLE));
        findViewById(R.id.btn_new_tab).setOnClickListener(v -> {
            // The new tab's index is the current count, the slot it will take at the end: with 3
            // stored tabs it becomes index 3.
            addedPos = addedTabs.size();
            // currentTab captures the page now on show, and SaveEntryTask stores it.
            new SaveEntryTask(this, currentTab()).execute();
        });
        findViewById(R.id.btn_close_tabs).setOnClickListener(v -> {
            // Closing all tabs returns to index 0 and the home page before the stored tabs are
            // cleared.
            addedPos = 0;
            showTabs(false);
            loadSearch(addressModel);
            new SearchActivityClearTabsTask(this).execute();
        });
    }

    @Override
    public void initData() {
        // Messages with what == 2 start the flying icon; every message is reported as handled.
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 2) {
                onDownloadAdded();
            }
            return true;
        });
        float density = getResources().getDisplayMetrics().density;
        // At density 2.0, 100 by 160 dp gives a picture of 200 by 320 pixels.
        iconWidth = (int) (100 * density);
        iconHeight = (int) (160 * density);
        homeIcon = ContextCompat.getDrawable(this, R.drawable.ic_logo);
        historyDb = new HistoryDatabaseHelper(this);
        addedPos = 0;
        // Loads the stored tabs into the static lists.
        new TabsLoadTask(this).execute();

        String url = getIntent().getStringExtra("URL");
        // A missing or empty URL extra opens the home page; any other text goes through toUrl.
        loadSearch(TextUtils.isEmpty(url) ? addressModel : toUrl(url));
    }

    /** Mainactivity's rule: text with a dot is an address, other text is searched. */
    public String toUrl(String text) {
        if (!text.contains(".")) {
            return searchUrl + text;
        }
        // Whitespace is removed everywhere in the text, not only at the ends.
        String url = text.replaceAll("\\s+", "");
        if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("about")
                && !url.startsWith("javascript") && !url.startsWith("content") && !url.startsWith("file")) {
            url = "http://" + url;
        }
        return url;
    }

    /** Loads the typed text and keeps it with the last searches. */
    public void search(String text) {
        // Blank or whitespace-only text does nothing; text must not be null, because trim is
        // called on it.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        searchText = text;
        String url = toUrl(text);
        // The search is stored as its URL in both fields of the entry.
        DBController.getInstance(this).newOrUpdate(new SearchHistoryEntry(url, url));
        historyLayout.setVisibility(View.GONE);
        loadSearch(url);
    }

    public void loadSearch(String url) {
        websiteUrl = url;
        // The bar and websiteUrl are set before the load, so they show the target before
        // onPageStarted updates them.
        addressBar.setText(url);
        ViewUtils.hideKeyboard(addressBar);
        // Moving focus to the page takes it from the bar, so the bar's focus listener hides the
        // history list.
        webView.requestFocus();
        webView.loadUrl(url);
    }

    public void showSearchHistory() {
        historyList = DBController.getInstance(this).querySearchHistoryAllByFive();
        // A null result is treated as an empty list.
        historyAdapter.items = historyList == null ? new ArrayList<>() : historyList;
        // -1 means no row is selected.
        historyAdapter.selectedPosition = -1;
        historyAdapter.notifyDataSetChanged();
        // An empty list hides the panel rather than showing it empty.
        historyLayout.setVisibility(historyAdapter.items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Offers the page's videos in the download dialog; Dailymotion's are looked up first. */
    public void offerVideos() {
        String url = webView.getUrl();
        // A page on the Dailymotion host with "video" in its URL is resolved through
        // VideoInfoFetcher instead of the collected resources.
        if (url != null && url.contains(dailymotionHost) && url.contains("video")) {
            new VideoInfoFetcher(this, url, false, new UrlResultCallback(this, true)).execute();
        } else if (!foundVideos.isEmpty()) {
            // A copy is passed, so later resource loads do not change the map the dialog receives.
            new UrlResultCallback(this, true).onUrlsFound(new LinkedHashMap<>(foundVideos), websiteUrl, webView.getTitle());
        } else {
            Toast.makeText(this, R.string.no_video_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** Keeps a resource URL of the page that matches one of the video patterns. */
    public void checkVideo(String url) {
        // A URL that is already collected is skipped, so the labels count distinct videos.
        if (foundVideos.containsValue(url)) {
            return;
        }
        for (String pattern : VideoUrlPatterns.patterns) {
            if (url.matches(pattern)) {
                // The first matching pattern wins; labels number from 1 in the order found, so the
                // third match becomes "Video 3".
                foundVideos.put("Video " + (foundVideos.size() + 1), url);
                // The selected state marks the button once a video is found; onPageStarted clears
                // it.
                downloadButton.setSelected(true);
                downloadIcon.setSelected(true);
                onVideoDetected();
                return;
            }
        }
    }

    public void onVideoDetected() {
        YoYo.with(Techniques.Tada).duration(700).playOn(downloadIcon);
    }

    /** A download was added: a download icon flies from the middle to the download button. */
    public void onDownloadAdded() {
        ImageView flyingImage = new ImageView(this);
        flyingImage.setImageResource(R.drawable.ic_download);
        rootLayout.addView(flyingImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Starts at the centre of rootLayout; the runnable is posted to run on a later pass of the
        // main loop, after the view has been added.
        flyingImage.setX(rootLayout.getWidth() / 2f);
        flyingImage.setY(rootLayout.getHeight() / 2f);
        flyingImage.post(new FlyingImageRunnable(this, flyingImage));
    }

    /** Writes a visited page to the history, once for each page in a row. */
    public void saveVisit(String title, String url) {
        // Only http and https pages are stored, and a URL equal to the last one stored is skipped:
        // loading A, A, B, A stores A, B, A.
        if (url == null || !url.startsWith("http") || url.equals(lastVisitedUrl)) {
            return;
        }
        lastVisitedUrl = url;
        ContentValues values = new ContentValues();
        // The URL stands in as the title when the page has none.
        values.put("title", TextUtils.isEmpty(title) ? url : title);
        values.put("link", url);
        // Stored as local time text in a fixed format; Locale.US keeps the digits ASCII.
        values.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        historyDb.database.insert("visited_pages", null, values);
    }

    public void showTabs(boolean show) {
        tabsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The page on show as a tab, with a picture of it. */
    public TabModel currentTab() {
        TabModel tab = new TabModel();
        // A page not yet loaded gives an empty URL, which also becomes the title.
        tab.url = webView.getUrl() == null ? "" : webView.getUrl();
        tab.title = TextUtils.isEmpty(webView.getTitle()) ? tab.url : webView.getTitle();
        // The picture is drawn at tab size; RGB_565 has no alpha and uses half the bytes of
        // ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.RGB_565);
        // Before layout the WebView has zero width, which would make the scale infinite, so the
        // picture is left blank.
        if (webView.getWidth() > 0) {
            Canvas canvas = new Canvas(bitmap);
            // Scaled by width alone: a 1080-pixel-wide page drawn into 200 pixels uses about 0.185
            // on both axes, so only the top of the page fits.
            float scale = (float) iconWidth / webView.getWidth();
            canvas.scale(scale, scale);
            webView.draw(canvas);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        tab.icon = stream.toByteArray();
        return tab;
    }

    public void addTabToDrawer(TabModel tab) {
        new SearchActivityInsertTask(this, tab).execute();
    }

    public static void refreshTabs(SearchActivity activity) {
        // A null activity is ignored.
        if (activity != null) {
            new TabsLoadTask(activity).execute();
        }
    }

    /** Called off the main thread once a tab is stored. */
    public static void onEntrySaved(final SearchActivity activity) {
        // Refreshing touches views, so it is moved to the main thread.
        activity.runOnUiThread(() -> refreshTabs(activity));
    }

    @Override
    public void onBackPressed() {
        // Back closes things in order: the tab switcher, then the history list, then the page
        // history, and only then the screen.
        if (tabsLayout.getVisibility() == View.VISIBLE) {
            showTabs(false);
        } else if (historyLayout.getVisibility() == View.VISIBLE) {
            historyLayout.setVisibility(View.GONE);
            webView.requestFocus();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Closes the history database opened in initData.
        historyDb.close();
        super.onDestroy();
    }

    public class BrowserClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new page resets the URL, the found videos and the download button's marks.
            websiteUrl = url;
            // The bar is left alone while the user is typing in it.
            if (!addressBar.hasFocus()) {
                addressBar.setText(url);
            }
            foundVideos.clear();
            downloadButton.setSelected(false);
            downloadIcon.setSelected(false);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Every resource the page requests is checked against the video patterns.
            checkVideo(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Finished pages go to the visited-pages history.
            saveVisit(view.getTitle(), url);
        }
    }

    /** The last searches; a tap loads one again, its delete button forgets it. */
    public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Lets the row click listeners reach the activity.
         */
        public final SearchActivity searchActivity = SearchActivity.this;
        public List<SearchHistoryEntry> items = new ArrayList<>();
        public int selectedPosition = -1;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search_history, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SearchHistoryEntry entry = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.search_history_text)).setText(entry.str);
            // Each bind sets fresh listeners, so a reused row acts on the entry it now shows.
            holder.itemView.setOnClickListener(new SearchHistoryClickListener(this, entry));
            holder.itemView.findViewById(R.id.search_history_delete)
                    .setOnClickListener(new SearchHistoryDeleteClickListener(this, entry));
        }
    }
}
