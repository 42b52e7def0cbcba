/*
 * Robolectric tests that drive the wallpaper screen against a local content server held by a class
 * rule, comparing what the grid, viewer and saved files hold with the bytes that server serves.
 * The page helper opens the screen from the main screen, selects a tab and returns that tab's
 * fragment once its grid has items. Tests build on it to check tab titles, four-item paging,
 * search, grid download and share, the viewer's download, set-as-wallpaper and share buttons,
 * recovery after failed requests, and refresh broadcasts before and after teardown. Storage setup,
 * screen opening and looper driving come from static helpers shared with VideoStatusTest.
 */
package com.drasavik.fastVideodownloaderapp.wallpaper;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.drasavik.fastVideodownloaderapp.ContentServerRule;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.StartExample;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.APIClient;
import com.drasavik.fastVideodownloaderapp.wallpaper.data.WallPaper_List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.WallPaperListCallback;
import app.wallpaper.WallPaperPageCallback;
import app.wallpaper.WallpaperFragment;

import static com.drasavik.fastVideodownloaderapp.videostatus.VideoStatusTest.appFolder;
import static com.drasavik.fastVideodownloaderapp.videostatus.VideoStatusTest.await;
import static com.drasavik.fastVideodownloaderapp.videostatus.VideoStatusTest.main;
import static com.drasavik.fastVideodownloaderapp.videostatus.VideoStatusTest.open;
import static com.drasavik.fastVideodownloaderapp.videostatus.VideoStatusTest.settle;
import static com.drasavik.fastVideodownloaderapp.videostatus.VideoStatusTest.storage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallpapers: categories as tabs, paged grids, the grid's download and share, the wallpaper screen and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * One server serves the whole class, so tests that stop it restart it in a finally block;
     * otherwise every later test would see failed requests.
     */
    @ClassRule
    public static final ContentServerRule SERVER = new ContentServerRule();

    /**
     * Runs the shared storage setup before each test, so downloads and saved-file checks have
     * external storage to work with.
     */
    @Before
    public void publicFoldersOnExternalStorage() throws ReflectiveOperationException {
        storage();
    }

    /**
     * Opens the screen, waits for the pager adapter, checks there are exactly three tabs and
     * selects one. The fragment is found by the tag FragmentPagerAdapter gives its pages:
     * "android:switcher:" plus the pager id plus the index, so tab 2 is found under the viewpager
     * id followed by ":2".
     */
    private static WallpaperFragment page(int tab) throws Exception {
        WallpaperActivity screen = (WallpaperActivity) open(main(), R.id.wallpaper);
        await(() -> screen.viewPager.getAdapter() != null);
        assertEquals(3, screen.tabLayout.getTabCount());
        screen.tabLayout.getTabAt(tab).select();
        settle();
        WallpaperFragment fragment = (WallpaperFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
        // The list arrives asynchronously from the server, so returning before this wait would
        // hand back an empty adapter.
        await(() -> fragment.adapter.getItemCount() > 0);
        return fragment;
    }

    /**
     * findViewHolderForAdapterPosition gives null for rows that are not laid out, so the grid is
     * scrolled to the position and the looper settled first. Scrolling to the last loaded row is
     * also what makes the grid ask for its next page.
     */
    private static WallpaperFragment.WallpaperAdapter.ItemViewHolder row(WallpaperFragment fragment, int position) {
        fragment.recyclerView.scrollToPosition(position);
        settle();
        return (WallpaperFragment.WallpaperAdapter.ItemViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Maps a served URL to the server's file by its last path segment, so a URL ending in /a.jpg
     * is read from stubs/server/data/files/a.jpg.
     */
    private static byte[] served(String url) throws IOException {
        return Files.readAllBytes(new File("stubs/server/data/files", Uri.parse(url).getLastPathSegment()).toPath());
    }

    /**
     * A wallpaper titled "Night City" is expected at Images/Night City.jpg under the app folder.
     */
    private static File saved(WallPaper_List.Datum wallpaper) {
        return new File(appFolder(), "Images/" + wallpaper.title + ".jpg");
    }

    /**
     * Native graphics mode makes decoded bitmaps hold real pixels, so the thumbnail's first pixel
     * can be compared with the decoded small image.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void categoriesWithAllFirstBecomeTabsWhoseGridsPageAndFilter() throws Exception {
        WallpaperFragment all = page(0);
        byte[] small = served(all.adapter.items.get(0).small);
        ImageView thumbnail = row(all, 0).thumbnail;
        // The thumbnail is filled asynchronously, so the pixel check waits until the drawable is a
        // BitmapDrawable.
        await(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
        assertEquals(BitmapFactory.decodeByteArray(small, 0, small.length).getPixel(0, 0),
                ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(0, 0));
        WallpaperActivity screen = (WallpaperActivity) all.getActivity();
        assertEquals("All", screen.tabLayout.getTabAt(0).getText());
        assertEquals("Sea", screen.tabLayout.getTabAt(1).getText());
        assertEquals("City", screen.tabLayout.getTabAt(2).getText());

        // 5 wallpapers, 4 a page: the end of the grid loads the rest.
        assertEquals(4, all.adapter.getItemCount());
        row(all, 3);
        await(() -> all.adapter.getItemCount() == 5);
        // After the second page brings the count to five, the fragment must mark that no more
        // pages remain.
        assertTrue(all.reachedEnd);

        EditText search = all.getView().findViewById(R.id.edit_search);
        // "CITY " with capitals and a trailing space still matches "Night City", so the filter
        // ignores case and surrounding spaces. Only one match out of five, while the City tab has
        // three, shows that the search matches titles rather than categories.
        search.setText("CITY ");
        assertEquals(1, all.adapter.getItemCount());
        assertEquals("Night City", all.adapter.items.get(0).title);
        // Clearing the search must restore all five loaded items, including the second page, not
        // only the first four.
        search.setText("");
        assertEquals(5, all.adapter.getItemCount());

        screen.tabLayout.getTabAt(2).select();
        settle();
        WallpaperFragment city = (WallpaperFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":2");
        // The City tab gets three items, each with category City, so that tab's request is limited
        // to its category.
        await(() -> city.adapter.getItemCount() == 3);
        for (WallPaper_List.Datum wallpaper : city.adapter.items) {
            assertEquals("City", wallpaper.category);
        }
    }

    @Test
    public void gridDownloadIconSavesTheImageThroughTheDownloadManagerThenShareOffersIt() throws Exception {
        WallpaperFragment all = page(0);
        WallPaper_List.Datum wallpaper = all.adapter.items.get(0);
        // Before a download the row offers no share button.
        assertEquals(View.GONE, row(all, 0).shareButton.getVisibility());
        row(all, 0).downloadButton.performClick();
        settle();
        // The toast is the only sign that the download finished, so the test waits on its exact
        // text.
        await(() -> "Download Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(served(wallpaper.large), Files.readAllBytes(saved(wallpaper).toPath()));

        // The row is fetched again because the adapter rebinds it after the download; the checks
        // need the new binding, where download is hidden and share is offered.
        WallpaperFragment.WallpaperAdapter.ItemViewHolder row = row(all, 0);
        assertEquals(View.GONE, row.downloadButton.getVisibility());
        row.shareButton.performClick();
        settle();
        Intent chooser = shadowOf(all.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content URI whose path starts with the external_files root and
        // ends with the saved file's place under Download/FastVideoDownloader/Images.
        assertEquals("/external_files/Download/FastVideoDownloader/Images/" + wallpaper.title + ".jpg", stream.getPath());
    }

    /**
     * Taps the row and checks that the started intent carries the position as "pos"; the default
     * of -1 makes a missing extra fail. It then starts ImageActivity from that intent and checks
     * that the activity kept the same position.
     */
    private static ImageActivity openImage(WallpaperFragment all, int position) throws Exception {
        row(all, position).itemView.performClick();
        Intent intent = shadowOf(all.getActivity()).getNextStartedActivity();
        assertEquals(position, intent.getIntExtra("pos", -1));
        ImageActivity image = (ImageActivity) StartExample.start(intent);
        assertEquals(position, image.lastPosition);
        return image;
    }

    @Test
    public void tapOpensTheWallpaperWhichDownloadsSharesAndBecomesTheWallpaper() throws Exception {
        WallpaperFragment all = page(0);
        WallPaper_List.Datum wallpaper = all.adapter.items.get(1);
        ImageActivity image = openImage(all, 1);

        image.mDownload.performClick();
        // The expected toast text must match exactly, including its spelling and the trailing
        // space.
        await(() -> "Image Download Sucessfully...! ".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(served(wallpaper.large), Files.readAllBytes(saved(wallpaper).toPath()));

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(image.getApplicationContext());
        // The wallpaper button opens a choice dialog. Choosing home closes it and sets only the
        // system bitmap, which is why the lock bitmap is still null afterwards; the dialog is then
        // reopened for the lock choice.
        image.wallpaper_image.performClick();
        assertTrue(image.dialogwallpaper.isShowing());
        image.ll_home.performClick();
        assertFalse(image.dialogwallpaper.isShowing());
        Bitmap home = shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(72, home.getWidth());
        assertEquals(128, home.getHeight());
        assertNull(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_LOCK));
        image.wallpaper_image.performClick();
        image.ll_lock.performClick();
        assertEquals(72, shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_LOCK).getWidth());

        // The viewer shares a file URI of the saved image, while the button below that targets the
        // com.whatsapp package sends a content URI.
        image.mShare.performClick();
        Intent chooser = shadowOf(image).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(saved(wallpaper)), send.getParcelableExtra(Intent.EXTRA_STREAM));

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Installing a package named com.whatsapp in the shadow package manager is what lets the
        // button start an intent aimed at that package.
        shadowOf(image.getPackageManager()).installPackage(whatsApp);
        image.mWhatsApp.performClick();
        Intent toWhatsApp = shadowOf(image).getNextStartedActivity();
        assertEquals("com.whatsapp", toWhatsApp.getPackage());
        assertEquals("image/*", toWhatsApp.getType());
        Uri stream = toWhatsApp.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("/external_files/Download/FastVideoDownloader/Images/" + wallpaper.title + ".jpg", stream.getPath());
    }

    @Test
    public void setAsWallpaperDownloadsFirstAndAFailedDownloadSetsAndSavesNothing() throws Exception {
        WallpaperFragment all = page(0);
        ImageActivity image = openImage(all, 0);
        // The server is stopped inside try/finally so it is restarted even if the await times out.
        SERVER.server.stop();
        try {
            image.wallpaper_image.performClick();
            await(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            SERVER.server.start();
        }
        // A failed download must not create the choice dialog or save a file, and it must leave
        // the download button visible.
        assertNull(image.dialogwallpaper);
        assertFalse(saved(all.adapter.items.get(0)).exists());
        assertEquals(View.VISIBLE, image.mDownload.getVisibility());

        // With the server back, the same button downloads first and only then shows the dialog, so
        // the saved file exists by the time the dialog appears.
        image.wallpaper_image.performClick();
        await(() -> image.dialogwallpaper != null && image.dialogwallpaper.isShowing());
        assertTrue(saved(all.adapter.items.get(0)).exists());
        image.ll_home_lock.performClick();
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(image.getApplicationContext());
        assertEquals(72, shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    @Test
    public void aFailedTokenOrPageRequestIsAskedAgainOnTheNextScroll() throws Exception {
        WallpaperFragment all = page(0);
        SERVER.server.stop();
        try {
            // Scrolling to the last loaded row with the server down makes the next request fail;
            // the wait ends once the fragment clears loadStarted.
            row(all, 3);
            await(() -> !all.loadStarted);
        } finally {
            SERVER.server.start();
        }
        assertFalse(all.loadingDialog.isShowing());
        // Page 2's own request fails, with the fragment as loadData left it.
        all.currentPage = 2;
        all.loadStarted = true;
        // Calling the page callback's failure directly exercises the page request's own failure
        // path, apart from the failure reached through scrolling above. It must clear loadStarted,
        // or no later scroll would ask again.
        new WallPaperPageCallback(all, false).onFailure(APIClient.getWallpaperTokan().Wallpaper("", "2", "0"), new IOException());
        assertFalse(all.loadStarted);
        // Scrolling back to the top and then to the end again fires the scroll handling once more,
        // and this time the second page loads.
        row(all, 0);
        row(all, 3);
        await(() -> all.adapter.getItemCount() == 5);
    }

    @Test
    public void theWallpaperScreenShowsItsNextPageAfterAFailedOne() throws Exception {
        ImageActivity image = openImage(page(0), 0);
        // The viewer is put in the state of a page-2 request in flight, and that request then
        // fails.
        image.PAGE_ITEM_SIZE = 4; // the server's pages
        image.mIs_Loading = true;
        image.mCurrentPage = 2;
        new WallPaperListCallback(image).onFailure(APIClient.getWallpaperTokan().Wallpaper("", "2", "0"), new IOException());
        // A one-element array lets the anonymous observer record its result.
        boolean[] shown = {false};
        image.imageWallAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Success means the fifth wallpaper is appended as one item at index 4, right
                // after the first page of four.
                shown[0] = start == 4 && count == 1;
            }
        });
        image.recyclerView.scrollToPosition(1);
        await(() -> shown[0]);
    }

    @Test
    public void gridRefreshesOncePerBroadcastAndLetsGoOfItsViewsWhenDestroyed() throws Exception {
        // The activity is built directly with a controller so the test can pause, resume and
        // destroy it itself.
        ActivityController<WallpaperActivity> controller = Robolectric.buildActivity(WallpaperActivity.class).setup();
        WallpaperActivity screen = controller.get();
        await(() -> screen.viewPager.getAdapter() != null);
        settle();
        WallpaperFragment all = (WallpaperFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        await(() -> all.adapter.getItemCount() > 0);
        int[] refreshes = {0};
        all.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        // A pause and resume come before the broadcast, and exactly one refresh must follow it, so
        // resuming does not leave a second receiver registered.
        controller.pause().resume();
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("TAG_REFRESH_IMAGE"));
        settle();
        assertEquals(1, refreshes[0]);

        // After destroy the static search field must be null, and another broadcast must add no
        // refresh.
        controller.pause().stop().destroy();
        assertNull(WallpaperFragment.searchEditText);
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("TAG_REFRESH_IMAGE"));
        settle();
        assertEquals(1, refreshes[0]);
    }
}
