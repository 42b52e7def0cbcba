/*
 * Robolectric tests for the status screen opened from the main screen's whatsapp button, run
 * against a status folder written fresh for each test. Setup fills that folder with a jpg, a
 * solid-colour png, an mp4, a text file and a directory named like an image, binds
 * DownloadService, and goes from the splash screen through granted permissions to the main
 * activity. Tests check which files each tab lists, saving copies under
 * Download/FastVideoDownloader, shares read back through the content resolver, the image viewer,
 * the video player, setting a wallpaper, rescanning after a permission grant, and deleting saved
 * copies. Helpers drive the main looper and find grid rows and pager pages by file name.
 */
package com.drasavik.fastVideodownloaderapp.whatsapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.StartExample;
import com.drasavik.fastVideodownloaderapp.activityy.Downloded_image_Activity;
import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;
import com.drasavik.fastVideodownloaderapp.activityy.WpVideoLocalPlayActivity;
import com.drasavik.fastVideodownloaderapp.activityy.Wp_image_Activity;
import com.drasavik.fastVideodownloaderapp.bean.WAStatus;
import com.drasavik.fastVideodownloaderapp.downloader.core.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import app.downloads.DownloadsFragment;
import app.status.StatusFragment;
import app.status.WaStatusFragment;
import cn.jzvd.JZVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The WhatsApp status screen reached from the main screen: scan, save, share, and the viewer and player it opens. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppStatusTest {
    /**
     * Every pixel of the 8 by 8 sticker has this colour, so checks can sample any pixel (the
     * thumbnail's corner, the wallpaper's centre) whatever scaling was applied.
     */
    private static final int STICKER_COLOR = 0xFF2080C0;
    /**
     * The status folder for the current test, recreated by the setup method.
     */
    private File statuses;
    private Mainactivity main;
    /**
     * Set by openStatusScreen, or by the permission test, which builds the screen itself.
     */
    private Whasapp_status_activity screen;

    @Before
    public void statusesOnStorage() throws Exception {
        // Each test gets a new external storage folder; FileProvider keeps the first one's roots in a static cache.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        write(new File(statuses, "photo.jpg"), "jpeg bytes");
        BufferedImage sticker = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                sticker.setRGB(x, y, STICKER_COLOR);
            }
        }
        ImageIO.write(sticker, "png", new File(statuses, "sticker.png"));
        // The video tab must list this file while the image tab must not.
        write(new File(statuses, "clip.mp4"), "video bytes");
        // A text file and a directory whose name ends in .jpg are written so the tests can show
        // that neither gets listed.
        write(new File(statuses, "notes.txt"), "text");
        new File(statuses, "album.jpg").mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // Binding to DownloadService is answered with the binder of a service that Robolectric
        // really creates, so the app's bind gets a working service.
        Intent bind = new Intent(app, DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(DownloadService.class).create().get().onBind(bind));
        // Launches the splash screen, grants its permission request and follows it to the main
        // activity, which the tests then click through.
        Activity splash = StartExample.launch();
        StartExample.answerPermissions(splash, true);
        main = (Mainactivity) StartExample.follow(splash);
    }

    /**
     * Creates missing parent folders first, so files can be written into folders that do not exist
     * yet; an existing file is overwritten.
     */
    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return read(in);
        }
    }

    /**
     * Makes a single read of up to 4096 bytes, which is enough for the short test texts. An empty
     * stream returns -1, which Math.max turns into an empty string.
     */
    private static String read(InputStream in) throws IOException {
        byte[] buffer = new byte[4096];
        int n = in.read(buffer);
        return new String(buffer, 0, Math.max(n, 0), StandardCharsets.UTF_8);
    }

    /** Runs the main looper, letting background tasks finish and deliver, until the condition holds (at most 10 s). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of 50 ms looper time each. The real sleep lets background threads make
        // progress, and idleFor delivers what they post back to the main thread.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // The condition is checked once more, so a timeout fails with "timed out" instead of
        // continuing silently.
        assertTrue("timed out", condition.call());
    }

    /** Lets the looper run (animations included), then starts the activity that the given one started. */
    private static Activity opened(Activity from) throws Exception {
        // Idling first lets the click's posted work run, so the started intent has been recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return StartExample.start(shadowOf(from).getNextStartedActivity());
    }

    private void openStatusScreen() throws Exception {
        main.findViewById(R.id.whatsapp).performClick();
        screen = (Whasapp_status_activity) opened(main);
        // Both tabs load asynchronously, so the screen only counts as open once each has its
        // adapter.
        waitFor(() -> imageTab().adapter != null && videoTab().statusAdapter != null);
    }

    private StatusFragment imageTab() {
        return fragment(StatusFragment.class);
    }

    private WaStatusFragment videoTab() {
        return fragment(WaStatusFragment.class);
    }

    /**
     * Returns the first attached fragment of the given type, or null if there is none; the
     * permission test relies on that null while the screen is being recreated.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Sorting lets the tests compare file names without depending on the order of the scan.
     */
    private static List<String> names(List<WAStatus> list) {
        List<String> names = new ArrayList<>();
        for (WAStatus status : list) {
            names.add(status.getFileName());
        }
        Collections.sort(names);
        return names;
    }

    /** The laid-out row of a grid that shows the named file. */
    private static RecyclerView.ViewHolder row(RecyclerView grid, List<WAStatus> list, String name) throws Exception {
        // A linear search by file name; a name that is not in the list ends in
        // IndexOutOfBoundsException.
        int i = 0;
        while (!list.get(i).getFileName().equals(name)) {
            i++;
        }
        // The index is copied to a final variable so the lambda can capture it.
        int position = i;
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position);
    }

    /** The page of a pager that shows the named file. */
    private static View page(ViewPager pager, String name) {
        // Only pages currently attached to the pager are searched, so the named page must be among
        // them.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (name.equals(((TextView) page.findViewById(R.id.txt_name)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no page " + name);
    }

    /**
     * Saved videos sit directly in Download/FastVideoDownloader, while images go under its Images
     * folder.
     */
    private static File saved(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "FastVideoDownloader/" + name);
    }

    /** The activity's next started activity; a chooser is opened to the intent it offers. */
    private static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Unwraps a chooser so callers can check the offered intent's type, package and stream
        // directly.
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    /** What the receiving app reads from the stream that a share offers. */
    private static String offered(Intent share) throws IOException {
        // Reads the stream through the content resolver, as a receiving app would, which also
        // requires a content URI rather than a file path.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return read(in);
        }
    }

    /**
     * Registers a package named com.whatsapp with the shadow package manager, which switches the
     * share buttons from their not-installed toast to a targeted intent.
     */
    private static void installWhatsApp() {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
    }

    /**
     * Idles one second after the click so the toasts, file copies and activity starts it triggers
     * have run before the asserts.
     */
    private static void tap(View control) {
        control.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The image tab's rows are looked up in its adapter's statuses list, the video tab's in the
     * fragment's statusList.
     */
    private StatusFragment.StatusAdapter.StatusViewHolder imageRow(String name) throws Exception {
        return (StatusFragment.StatusAdapter.StatusViewHolder) row(imageTab().recyclerView, imageTab().adapter.statuses, name);
    }

    private WaStatusFragment.StatusAdapter.StatusViewHolder videoRow(String name) throws Exception {
        return (WaStatusFragment.StatusAdapter.StatusViewHolder) row(videoTab().recyclerView, videoTab().statusList, name);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void statusScreenListsImagesAndVideosInTheirTabs() throws Exception {
        openStatusScreen();
        // The image tab's list is read through the static StatusFragment.statusList.
        assertEquals(Arrays.asList("photo.jpg", "sticker.png"), names(StatusFragment.statusList));
        assertEquals(2, imageTab().recyclerView.getAdapter().getItemCount());
        assertEquals(Collections.singletonList("clip.mp4"), names(videoTab().statusList));
        assertEquals(1, videoTab().recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, imageTab().emptyView.getVisibility());
        assertEquals("sticker.png", imageRow("sticker.png").titleText.getText().toString());
        ImageView thumbnail = imageRow("sticker.png").thumbnail;
        waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
        // Native graphics mode makes the thumbnail hold the real decoded colour.
        assertEquals(STICKER_COLOR, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(0, 0));
        TabLayout tabs = screen.findViewById(R.id.tabLayoutWAViewPager);
        // Tab titles come from each tab's custom view, not from the tab's own text.
        assertEquals("Image", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_title)).getText().toString());
        assertEquals("Video", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_title)).getText().toString());
    }

    @Test
    public void missingStatusFolderShowsNoMediaInBothTabs() throws Exception {
        // The folder's contents, including the empty album.jpg directory, are removed first so the
        // folder itself can be deleted.
        for (File file : statuses.listFiles()) {
            file.delete();
        }
        statuses.delete();
        openStatusScreen();
        assertEquals(View.VISIBLE, imageTab().emptyView.getVisibility());
        assertEquals("No media found", imageTab().emptyView.getText().toString());
        assertEquals(View.VISIBLE, videoTab().tvNothingFound.getVisibility());
        assertEquals("No media found", videoTab().tvNothingFound.getText().toString());
    }

    @Test
    public void withoutStorageTheScreenAsksAndScansAgainOnceGranted() throws Exception {
        // Storage permission is denied before the screen opens, so it must ask on its own.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.whatsapp).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The screen is built with a controller from the intent the main screen started, so the
        // test can see whether it is replaced later.
        ActivityController<Whasapp_status_activity> controller =
                Robolectric.buildActivity(Whasapp_status_activity.class, shadowOf(main).getNextStartedActivity()).setup();
        screen = controller.get();
        // The screen's permission request uses request code 111.
        assertEquals(111, shadowOf(screen).getLastRequestedPermission().requestCode);
        waitFor(() -> imageTab().adapter != null);
        // A denial keeps the same activity instance.
        StartExample.answerPermissions(screen, false);
        assertSame(screen, controller.get());

        // A file added after the first scan shows up only if the grant triggers a new scan.
        write(new File(statuses, "late.jpg"), "late");
        StartExample.answerPermissions(screen, true);
        shadowOf(Looper.getMainLooper()).idle();
        // Granting makes the controller hold a new activity instance, so the test switches to it
        // and waits for its fragments.
        assertNotSame(screen, controller.get());
        screen = controller.get();
        waitFor(() -> imageTab() != null && imageTab().adapter != null);
        assertEquals(Arrays.asList("late.jpg", "photo.jpg", "sticker.png"), names(StatusFragment.statusList));
    }

    @Test
    public void saveCopiesTheStatusIntoTheAppFolderAndThenOffersShare() throws Exception {
        openStatusScreen();
        StatusFragment.StatusAdapter.StatusViewHolder image = imageRow("photo.jpg");
        // Before saving, the row offers download and hides share.
        assertEquals(View.GONE, image.shareIcon.getVisibility());
        tap(image.downloadIcon);
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("jpeg bytes", read(saved("Images/photo.jpg")));
        // The row is fetched again because saving rebinds it.
        image = imageRow("photo.jpg");
        assertEquals(View.VISIBLE, image.shareIcon.getVisibility());
        assertEquals(View.GONE, image.downloadIcon.getVisibility());

        WaStatusFragment.StatusAdapter.StatusViewHolder video = videoRow("clip.mp4");
        tap(video.downloadIcon);
        assertEquals("video Saved Successfully", ShadowToast.getTextOfLatestToast());
        // Saved videos land in the app folder itself, not in Images.
        assertEquals("video bytes", read(saved("clip.mp4")));
        video = videoRow("clip.mp4");
        assertEquals(View.VISIBLE, video.shareButton.getVisibility());
    }

    /**
     * Builds an image list fragment for any folder by passing its path under the "args_arg1" key.
     */
    private static StatusFragment imageList(File folder) {
        StatusFragment list = new StatusFragment();
        Bundle args = new Bundle();
        args.putString("args_arg1", folder.getPath());
        list.setArguments(args);
        return list;
    }

    @Test
    public void imageListsOfTwoFoldersKeepTheirOwnItemsUpToTheViewer() throws Exception {
        openStatusScreen();
        File other = new File(statuses.getParentFile(), "Other");
        write(new File(other, "other.jpg"), "other");
        StatusFragment same = imageList(statuses), another = imageList(other);
        screen.getSupportFragmentManager().beginTransaction().add(same, null).add(another, null).commitNow();
        // Sleeping first lets both background scans finish before the looper delivers either
        // result, so the asserts show whether one list overwrote the other.
        Thread.sleep(1000); // both scans end before the main looper shows either result
        waitFor(() -> same.adapter != null && another.adapter != null);
        assertEquals(Arrays.asList("photo.jpg", "sticker.png"), names(same.adapter.statuses));
        assertEquals(Collections.singletonList("other.jpg"), names(another.adapter.statuses));
        // The tab's own grid still shows its two images after the extra lists have loaded.
        assertEquals(2, imageTab().recyclerView.getAdapter().getItemCount());
        imageRow("sticker.png").itemView.performClick();
        Wp_image_Activity viewer = (Wp_image_Activity) opened(screen);
        // The viewer opens on the tapped file from the first folder, not on one from the other
        // list.
        assertEquals(new File(statuses, "sticker.png").getAbsolutePath(), viewer.adapter.statuses.get(viewer.viewPager.getCurrentItem()).getFilePath());
    }

    @Test
    public void aStatusGoneBeforeItsSaveLeavesNoCopyBehind() throws Exception {
        openStatusScreen();
        imageRow("photo.jpg").itemView.performClick();
        // The viewer and the player are opened before the files are deleted, so each still has a
        // save button for a missing status.
        Wp_image_Activity viewer = (Wp_image_Activity) opened(screen);
        videoRow("clip.mp4").itemView.performClick();
        WpVideoLocalPlayActivity player = (WpVideoLocalPlayActivity) opened(screen);
        new File(statuses, "photo.jpg").delete();
        new File(statuses, "clip.mp4").delete();
        tap(imageRow("photo.jpg").downloadIcon);
        // Deleting right after each save both checks whether a copy was made and clears the way
        // for the next save; delete returns false when no file exists.
        boolean grid = saved("Images/photo.jpg").delete();
        tap(page(viewer.viewPager, "photo.jpg").findViewById(R.id.img_btn_download));
        boolean pager = saved("Images/photo.jpg").delete();
        tap(videoRow("clip.mp4").downloadIcon);
        boolean videoGrid = saved("clip.mp4").delete();
        tap(player.downloadButton);
        boolean videoPlayer = saved("clip.mp4").delete();
        assertEquals(Arrays.asList(false, false, false, false), Arrays.asList(grid, pager, videoGrid, videoPlayer));
    }

    @Test
    public void shareOffersTheStatusFile() throws Exception {
        openStatusScreen();
        tap(imageRow("photo.jpg").shareIcon);
        Intent share = started(screen);
        assertEquals("image/*", share.getType());
        // The offered stream must hold the status file's own bytes.
        assertEquals("jpeg bytes", offered(share));

        tap(videoRow("clip.mp4").shareButton);
        share = started(screen);
        assertEquals("video/*", share.getType());
        assertEquals("video bytes", offered(share));
    }

    @Test
    public void tappingAStatusOpensTheImageViewerOrThePlayerOnThatFile() throws Exception {
        openStatusScreen();
        String sticker = new File(statuses, "sticker.png").getAbsolutePath();
        imageRow("sticker.png").itemView.performClick();
        Wp_image_Activity viewer = (Wp_image_Activity) opened(screen);
        assertEquals(sticker, viewer.adapter.statuses.get(viewer.viewPager.getCurrentItem()).getFilePath());
        // The page for the tapped file must be the one on screen.
        assertTrue(page(viewer.viewPager, "sticker.png").isShown());

        videoRow("clip.mp4").itemView.performClick();
        WpVideoLocalPlayActivity player = (WpVideoLocalPlayActivity) opened(screen);
        // The player is given the status file's absolute path.
        assertEquals(new File(statuses, "clip.mp4").getAbsolutePath(),
                ((JZVideoPlayerStandard) player.findViewById(R.id.videoplayer)).getCurrentUrl());
    }

    @Test
    public void imageViewerSavesOnceAndSharesToWhatsAppWhenInstalled() throws Exception {
        openStatusScreen();
        imageRow("photo.jpg").itemView.performClick();
        Wp_image_Activity viewer = (Wp_image_Activity) opened(screen);
        View page = page(viewer.viewPager, "photo.jpg");
        tap(page.findViewById(R.id.img_btn_download));
        assertEquals("Image Save Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("jpeg bytes", read(saved("Images/photo.jpg")));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_share).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.lin_download).getVisibility());
        // The status file is changed after it was saved. A second save must report it as already
        // saved and keep the old copy, while the share below offers the changed status file
        // itself.
        write(new File(statuses, "photo.jpg"), "changed");
        tap(page.findViewById(R.id.img_btn_download));
        assertEquals("Image Already Saved..", ShadowToast.getTextOfLatestToast());
        assertEquals("jpeg bytes", read(saved("Images/photo.jpg")));

        // Without the com.whatsapp package the button only shows a toast.
        tap(page.findViewById(R.id.img_btn_wp));
        assertEquals("Please Install Whatsapp in your device", ShadowToast.getTextOfLatestToast());
        installWhatsApp();
        tap(page.findViewById(R.id.img_btn_wp));
        Intent share = started(viewer);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("changed", offered(share));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageViewerSetsThePictureAsHomeWallpaper() throws Exception {
        openStatusScreen();
        imageRow("sticker.png").itemView.performClick();
        Wp_image_Activity viewer = (Wp_image_Activity) opened(screen);
        tap(page(viewer.viewPager, "sticker.png").findViewById(R.id.img_btn_wallpaper));
        // The wallpaper button opens a dialog with home and other choices; the home choice is
        // tapped here.
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        tap(choice.findViewById(R.id.rel_home));
        Bitmap home = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The centre pixel is sampled because the bitmap may be scaled; every pixel of the sticker
        // has the same colour.
        assertEquals(STICKER_COLOR, home.getPixel(home.getWidth() / 2, home.getHeight() / 2));
    }

    @Test
    public void playerSavesTheVideoAndSharesItToWhatsApp() throws Exception {
        openStatusScreen();
        videoRow("clip.mp4").itemView.performClick();
        WpVideoLocalPlayActivity player = (WpVideoLocalPlayActivity) opened(screen);
        tap(player.downloadButton);
        assertEquals("Video Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("video bytes", read(saved("clip.mp4")));

        tap(player.whatsAppShareButton);
        // The player's not-installed message differs from the viewer's.
        assertEquals("WhatsApp is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
        installWhatsApp();
        tap(player.whatsAppShareButton);
        Intent share = started(player);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("video bytes", offered(share));

        // Opening the same video again hides the download button, because a copy is already saved.
        videoRow("clip.mp4").itemView.performClick();
        player = (WpVideoLocalPlayActivity) opened(screen);
        assertEquals(View.GONE, player.downloadButton.getVisibility());
    }

    @Test
    public void downloadedImageViewerDeletesTheSavedImageAfterConfirmation() throws Exception {
        openStatusScreen();
        tap(imageRow("photo.jpg").downloadIcon);
        File copy = saved("Images/photo.jpg");
        assertTrue(copy.exists());

        // The main screen's downloads button replaces its frame layout content with the downloads
        // fragment.
        main.downloadsButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DownloadsFragment downloads = (DownloadsFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        downloads.tabLayout.getTabAt(1).select();
        // Tab 1 holds the downloads package's own StatusFragment, which lists saved images, not
        // the status tab of the same name.
        app.downloads.StatusFragment images = (app.downloads.StatusFragment) downloads.fragments[1];
        waitFor(() -> images.recyclerView.getAdapter() != null && images.recyclerView.getAdapter().getItemCount() == 1
                && images.recyclerView.findViewHolderForAdapterPosition(0) != null);
        images.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Downloded_image_Activity viewer = (Downloded_image_Activity) opened(main);

        View delete = page(viewer.viewPager, "photo.jpg").findViewById(R.id.btn_delete);
        tap(delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Cancelling closes the confirmation dialog and keeps the saved copy.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertTrue(copy.exists());

        tap(delete);
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes the saved copy, shows a toast and finishes the viewer, while the
        // original status file stays.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(copy.exists());
        assertEquals("Delete SuccessFully..", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
        assertTrue(new File(statuses, "photo.jpg").exists());
    }
}
