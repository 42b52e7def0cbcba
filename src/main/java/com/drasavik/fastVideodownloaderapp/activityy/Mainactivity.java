/*
 * Runs the app's home screen. On setup it adds video-address patterns to a shared static list,
 * makes a download folder and a wallpaper-image subfolder under public Downloads, loads a native
 * ad, and wires the tabs, buttons and address field. Home buttons, shared text and typed addresses
 * all open SearchActivity with a "URL" extra. The download and all-videos tabs swap a fragment
 * into the download container, and back presses step from that container towards exit. Storage
 * permission requests use code 0 from clicks and typed input, and code 1 from the tabs,
 * checkStoragePermission and the dialog buttons. Only code 1 is handled in
 * onRequestPermissionsResult, which counts denials in permissionRequestCount, while
 * returnFromSettings makes onResume check again after the settings page.
 */
package com.drasavik.fastVideodownloaderapp.activityy;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.drasavik.fastVideodownloaderapp.AppOpenManager;
import com.drasavik.fastVideodownloaderapp.MyApplication;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.downloader.core.DownloadService;
import com.drasavik.fastVideodownloaderapp.downloader.entities.SearchHistoryEntry;
import com.drasavik.fastVideodownloaderapp.downloader.db.DBController;
import com.drasavik.fastVideodownloaderapp.videostatus.VideoStatus_Activity;
import com.drasavik.fastVideodownloaderapp.wallpaper.WallpaperActivity;
import com.drasavik.fastVideodownloaderapp.whatsapp.Whasapp_status_activity;

import java.io.File;
import java.util.ArrayList;

import base.BaseActivity;
import storage.DownloadManager;
import app.downloads.DownloadsFragment;
import app.downloads.ProgressFragment;
import app.help.HelpDialog;
import app.ui.DismissClickListener;
import app.ui.ExitClickListener;
import app.ui.MainFbNativeAdListener;
import app.ui.RateClickListener;

import ads.AdManager;
import app.rating.VideoUrlPatterns;
import util.NetworkUtils;
import utils.PreferenceUtils;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Mainactivity extends BaseActivity implements View.OnClickListener {

    /**
     * Folder name under public Downloads, read from the app_name string; being static, it holds
     * whatever the most recent initApp call set.
     */
    public static String appFolderName;
    /**
     * Subfolder name inside appFolderName, read from the wpimage string; static like
     * appFolderName.
     */
    public static String wpImageFolderName;
    /**
     * The "Go to Settings" dialog, kept in a field so onRequestPermissionsResult opens no second
     * one while this one is showing.
     */
    public AlertDialog permissionDialog;
    /**
     * Static, so it refers to the tab of the most recently set-up activity instance.
     */
    public static TextView downloadTab;
    public TextView allVideosTab;
    public RelativeLayout moreAppsButton;
    public Dialog exitDialog;
    public TextView exitButton, cancelExitButton, rateUsButton;
    public RelativeLayout videoStatusButton, wallpaperButton;
    /**
     * The frame_layout container, which is also where showFragment puts its fragment; its
     * visibility decides what onBackPressed does.
     */
    public static RelativeLayout downloadContainer;
    public EditText urlEditText;
    public RelativeLayout homeContainer;
    public TextView downloadsButton;
    public ImageView settingsButton;
    public static TextView homeTab;
    public FrameLayout adPlaceholder, adContainerFrame;
    public UnifiedNativeAd googleNativeAd;
    public TextView spaceText;
    public NativeAdLayout nativeAdContainer;
    public NativeAd nativeAd;

    /**
     * Value of the "linkkk" extra from the launching intent; when present, initViews sends it
     * straight on to SearchActivity.
     */
    public String pendingLink;
    public Space spaceView;

    /**
     * Counts permissions denied with a rationale in onRequestPermissionsResult;
     * RetryPermissionListener sets it back to 1.
     */
    public int permissionRequestCount = 0;
    /**
     * Time in milliseconds of the last back-key press recorded by onKeyDown; it is only replaced
     * once more than 2000 ms have passed.
     */
    public long lastBackPressTime;
    /**
     * Set when the user is sent to the app-details settings page; onResume clears it and checks
     * storage permission again.
     */
    public boolean returnFromSettings = false;
    public String logTag = "Mainact";

    /**
     * Sets the layout and the shared state that other screens read: the URL patterns, the folder
     * names and the app-open manager.
     */
    @Override
    public void initApp() {
        setContentView(R.layout.activity_main);

        // Each call of initApp appends these eleven regular expressions to the static list again,
        // so a second activity instance adds a second copy of each.
        VideoUrlPatterns.patterns.add(".*//vssauth.waqu\\.com/.*/normal\\.mp4.*");
        VideoUrlPatterns.patterns.add(".*365yg.com.*/video/[a-z]/.*");
        VideoUrlPatterns.patterns.add(".*hotsoon\\.snssdk\\.com/hotsoon/item/video.*");
        VideoUrlPatterns.patterns.add(".*music.qqvideo.tc\\.qq\\.com/.*\\.mp4.*");
        VideoUrlPatterns.patterns.add(".*v7\\.pstatp.com.*/origin/.*");
        VideoUrlPatterns.patterns.add(".*pstatp.com.*/video/.*");
        VideoUrlPatterns.patterns.add(".*googlevideo.com.*");
        VideoUrlPatterns.patterns.add(".*//video.weibo.com/media/.*");
        VideoUrlPatterns.patterns.add(".*tumblr.com/video_file/.*");
        VideoUrlPatterns.patterns.add(".*//baobab.kaiyanapp.com.*vid=.*");
        // Matches addresses that end in one of four video file extensions. A negative lookahead at
        // every character rejects addresses containing any of four listed hosts, and a trailing
        // lookahead rejects an extension followed by certain suffixes.
        VideoUrlPatterns.patterns.add("^((?!vmind\\.qqvideo|btrace\\.video|www\\.facebook\\.com|data\\.video\\.qiyi\\.com).)*(\\.mp4|\\.3gp|\\.swf|\\.flv)(?!\\?vframe|%3F|%22%2C|v=).*$");
        appFolderName = getResources().getString(R.string.app_name);
        // File.mkdir makes only the last path element and returns false rather than throwing, so
        // the app folder must exist before the wallpaper subfolder below can be made.
        File appFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), appFolderName);

        if (!appFolder.exists())
            appFolder.mkdir();
        wpImageFolderName = getResources().getString(R.string.wpimage);
        // For example, with app name A and wpimage W, the path is Downloads/A/W.
        File wpImageFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), appFolderName + "/" + wpImageFolderName);
        if (!wpImageFolder.exists())
            wpImageFolder.mkdir();
        AdManager.show();


        // A manager is built with the application object only while the static instance is null;
        // this class does not keep the new object.
        if (AppOpenManager.instance == null) {
            new AppOpenManager(MyApplication.application);
        }
    }

    /**
     * Finds the views, sizes the spacer, loads the ad when online, builds the exit dialog,
     * forwards any pending link and attaches every listener. The home tab starts tinted as
     * selected.
     */
    @Override
    public void initViews() {
        adContainerFrame = (FrameLayout) findViewById(R.id.lytTempBig1);
        spaceView = findViewById(R.id.space1);
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container1);
        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder1);
        spaceText = (TextView) findViewById(R.id.tvSpace);
        // The layout may have no space1 view, so the spacer is only resized when it is found.
        if (spaceView != null) {
            ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
            // The spacer is one fifth of the screen height recorded by SplashActivity. For
            // example, a 2000 px screen gives 400 px.
            layoutParams.height = SplashActivity.screenHeight / 5;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            spaceView.setLayoutParams(layoutParams);
        }


        // When offline no ad is requested, and the ad frame is set to GONE so it takes up no room.
        if (NetworkUtils.isOnline(Mainactivity.this)) {
            nativeAd = new NativeAd(Mainactivity.this, NetworkUtils.fbNativeBigId);
            nativeAd.loadAd();
            nativeAd.setAdListener(new MainFbNativeAdListener(Mainactivity.this));
        } else
            adContainerFrame.setVisibility(View.GONE);

        // Built once here. Its button listeners are attached in onBackPressed each time just
        // before it is shown.
        exitDialog = new Dialog(Mainactivity.this);
        // With a transparent background only the inflated dialog layout is drawn, without the
        // default window background.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = getLayoutInflater().inflate(R.layout.exit_dialog, null);
        exitDialog.setContentView(dialogView);
        exitButton = (TextView) exitDialog.findViewById(R.id.btn_exit);
        rateUsButton = (TextView) exitDialog.findViewById(R.id.btn_rate_us);
        cancelExitButton = (TextView) exitDialog.findViewById(R.id.btn_cancel);
        // Cancelable, so the back key or a tap outside dismisses the dialog without choosing exit.
        exitDialog.setCancelable(true);

        moreAppsButton = findViewById(R.id.btn_moreapp);
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Mainactivity.this, MoreAppListActivity.class);
                startActivity(i);
            }
        });
        // A link passed in the launch intent opens the browsing screen at once, on top of this
        // activity.
        pendingLink = getIntent().getStringExtra("linkkk");
        if (pendingLink != null) {
            Intent i = new Intent(activity, SearchActivity.class);
            i.putExtra("URL", pendingLink);
            startActivity(i);
        }

        // The activity itself handles these clicks; onClick picks the action from the view id
        // after a write-permission check.
        findViewById(R.id.btn_use_tips).setOnClickListener(this);
        findViewById(R.id.btn_browseVimeo).setOnClickListener(this);
        findViewById(R.id.btn_browsefb).setOnClickListener(this);
        findViewById(R.id.btn_browseDailyMotion).setOnClickListener(this);
        findViewById(R.id.btn_browseTwitter).setOnClickListener(this);
        findViewById(R.id.btn_browseInstagram).setOnClickListener(this);
        findViewById(R.id.whatsapp).setOnClickListener(this);
        urlEditText = (EditText) findViewById(R.id.edittext);
        settingsButton = (ImageView) findViewById(R.id.img_setting);
        settingsButton.setOnClickListener(this);
        downloadContainer = (RelativeLayout) findViewById(R.id.frame_layout);
        homeContainer = (RelativeLayout) findViewById(R.id.relative_layout);
        homeTab = (TextView) findViewById(R.id.home);
        allVideosTab = (TextView) findViewById(R.id.allvideo);
        downloadTab = (TextView) findViewById(R.id.download);
        videoStatusButton = (RelativeLayout) findViewById(R.id.video_status);
        wallpaperButton = (RelativeLayout) findViewById(R.id.wallpaper);
        downloadsButton = (TextView) findViewById(R.id.downloads);
        videoStatusButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);
        downloadsButton.setOnClickListener(this);
        tintCompoundDrawables(homeTab, R.color.primary);
        homeTab.setTextColor(getResources().getColor(R.color.primary));
        // Each tab has its own listener class rather than going through onClick, so tab taps skip
        // the write-permission gate.
        homeTab.setOnClickListener(new HomeTabClickListener());
        allVideosTab.setOnClickListener(new AllVideosTabClickListener());
        downloadTab.setOnClickListener(new DownloadsTabClickListener());
        // Enter or search on the keyboard is handled by SearchEditorActionListener.
        urlEditText.setOnEditorActionListener(new SearchEditorActionListener());

        boolean isCommitter = PreferenceUtils.getInstance(activity).preferences.getBoolean("ISCOMMITER", false);
        ArrayList<String> proxies = new ArrayList<>();

    }

    /**
     * Binds the base-class context, activity and appData fields to this instance and the
     * application data.
     */
    @Override
    public void initGlobals() {
        context = this;
        activity = this;
        appData = MyApplication.instance.data;
        int appStatus = MyApplication.instance.status;

        // A bitwise AND against the intent flags. A non-zero result means the activity was brought
        // to the front, and it then finishes; finish() does not stop the rest of this method.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    /**
     * Replaces whatever fragment is in frame_layout, tagged with its class name. No back stack is
     * used, so back presses go through onBackPressed instead of popping fragments. commit()
     * schedules the change, and it throws IllegalStateException if called after the activity state
     * is saved.
     */
    public final void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout, fragment, fragment.getClass().getName())
                .commit();
    }

    /**
     * Works in three steps and never calls the default handler. A visible home container is hidden
     * and the home tab retinted. A visible download container is hidden and home is highlighted.
     * Otherwise the app exits: online through ExitActivity, offline through the exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (this.homeContainer.getVisibility() == View.VISIBLE) {
            this.tintCompoundDrawables(this.allVideosTab, R.color.Gray6);
            this.allVideosTab.setTextColor(this.getResources().getColor(R.color.Gray6));
            this.tintCompoundDrawables(this.homeTab, R.color.primary);
            this.homeTab.setTextColor(this.getResources().getColor(R.color.primary));
            this.homeContainer.setVisibility(View.INVISIBLE);
        } else if (this.downloadContainer.getVisibility() == View.VISIBLE) {
            this.downloadContainer.setVisibility(View.INVISIBLE);
            this.tintCompoundDrawables(downloadTab, R.color.Gray6);
            downloadTab.setTextColor(this.getResources().getColor(R.color.Gray6));
            this.tintCompoundDrawables(homeTab, R.color.primary);
            homeTab.setTextColor(this.getResources().getColor(R.color.primary));
        } else if (NetworkUtils.isOnline(this)) {
            startActivity(new Intent(this, ExitActivity.class));
            this.finish();
        } else {
            // The listeners are attached on each show, and each gets this activity as its
            // argument.
            this.exitButton.setOnClickListener(new ExitClickListener(this));
            this.cancelExitButton.setOnClickListener(new DismissClickListener(this));
            this.rateUsButton.setOnClickListener(new RateClickListener(this));
            this.exitDialog.show();
        }
    }


    /**
     * Every button here first needs write-storage permission. Without it the click only starts a
     * request with code 0 and does nothing else, so the user has to tap again after granting. Code
     * 0 is ignored by onRequestPermissionsResult.
     */
    @Override
    public void onClick(View view) {

        int permission = ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{WRITE_EXTERNAL_STORAGE},
                    0
            );
        } else {

            switch (view.getId()) {
                // The popup is anchored to the settings icon, and PopupMenuItemListener handles
                // its items.
                case R.id.img_setting:
                    view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blinkanim_11));
                    PopupMenu popupMenu = new PopupMenu(this, this.settingsButton);
                    popupMenu.inflate(R.menu.oncretae_popup);
                    popupMenu.setOnMenuItemClickListener(new PopupMenuItemListener());
                    popupMenu.show();
                    break;

                case R.id.btn_use_tips:
                    view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blinkanim_11));
                    // The help dialog shows the app's usage tips.
                    HelpDialog tutorialDialog = new HelpDialog();
                    // The help dialog is shown under the tag "guide".
                    tutorialDialog.show(getSupportFragmentManager(), "guide");
                    break;

                // Shows the downloads list like the downloads tab does, but without the bounce
                // animation or the read-permission check.
                case R.id.downloads:
                    downloadContainer.setVisibility(View.VISIBLE);
                    homeContainer.setVisibility(View.INVISIBLE);
                    showFragment(new DownloadsFragment());
                    tintCompoundDrawables(downloadTab, R.color.primary);
                    tintCompoundDrawables(homeTab, R.color.Gray6);
                    tintCompoundDrawables(allVideosTab, R.color.Gray6);
                    downloadTab.setTextColor(getResources().getColor(R.color.primary));
                    homeTab.setTextColor(getResources().getColor(R.color.Gray6));
                    allVideosTab.setTextColor(getResources().getColor(R.color.Gray6));
                    break;

                case R.id.video_status:
                    startActivity(new Intent(this, VideoStatus_Activity.class));
                    break;

                case R.id.wallpaper:
                    startActivity(new Intent(this, WallpaperActivity.class));
                    break;

                case R.id.whatsapp:
                    startActivity(new Intent(this, Whasapp_status_activity.class));
                    break;

                // Each browse button opens SearchActivity at a fixed start address. The Intent
                // variable declared in this case is reused by the later cases, which is legal
                // because all switch cases share one block scope.
                case R.id.btn_browseTwitter:
                    Intent i = new Intent(activity, SearchActivity.class);
                    i.putExtra("URL", "https://twitter.com");
                    startActivity(i);
                    break;

                case R.id.btn_browseInstagram:
                    i = new Intent(activity, SearchActivity.class);
                    i.putExtra("URL", "https://www.instagram.com/");
                    startActivity(i);
                    break;

                case R.id.btn_browsefb:
                    i = new Intent(activity, SearchActivity.class);
                    i.putExtra("URL", "https://www.facebook.com");
                    startActivity(i);
                    break;

                case R.id.btn_browseDailyMotion:
                    i = new Intent(activity, SearchActivity.class);
                    i.putExtra("URL", "https://www.dailymotion.com/");
                    startActivity(i);
                    break;

                case R.id.btn_browseVimeo:
                    i = new Intent(activity, SearchActivity.class);
                    i.putExtra("URL", "https://vimeo.com");
                    startActivity(i);
                    break;

                // Any other id does nothing, even once permission is granted.
                default:
                    break;
            }
        }
    }


    /**
     * If the download manager reports it is running, action 5 is sent to DownloadService through
     * the manager's context first; the service is then stopped in either case.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadManager instance = DownloadManager.getInstance(this);
        if (instance.isRunning()) {
            Intent intent = new Intent(instance.context, DownloadService.class);
            intent.putExtra("key_download_action", 5);
            instance.context.startService(intent);
        }
        // Runs whether or not the manager was running, and only after the action intent above is
        // sent.
        stopService(new Intent(this, DownloadService.class));
    }

    /**
     * Handles only request code 1. Each permission falls into one of three cases: denied with a
     * rationale, granted, or denied with no rationale. For example, if the rationale case hits on
     * two rounds, the count goes 0→1 silently and then 1→2, which shows the dialog. If a single
     * result denies write and then read, write takes the count to 2 and shows the dialog, and read
     * takes it to 3 and returns.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // An empty result array means the request was interrupted, so nothing is checked.
            if (grantResults.length > 0) {
                for (final String permission : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        Log.e("denied", permission);
                        int deniedCount = permissionRequestCount + 1;
                        permissionRequestCount = deniedCount;
                        // A rationale dialog appears only on the second denial. The first denial
                        // is silent. On the third denial (count 3) the method returns, so any
                        // remaining requested permissions are not checked.
                        if (deniedCount != 2 && deniedCount != 3) {
                            continue;
                        }
                        if (permissionRequestCount == 3) {
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(Mainactivity.this);
                        builder.setMessage("You need to allow permission for access media and download files")
                                .setCancelable(false)
                                .setPositiveButton("Allow", new RetryPermissionListener())
                                .setNegativeButton("Deny", new ExitOnDenyListener());
                        AlertDialog alert = builder.create();
                        Log.e("kkkkkkkkkkkkk", "alert.isShowing():::1111:::::" + alert.isShowing());
                        alert.show();
                        // Cancelable is also set to false after showing, in addition to the
                        // builder setting, so the dialog can only be closed with Allow or Deny.
                        alert.setCancelable(false);
                    } else if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        Log.e("allowed", permission);
                    } else {
                        //set to never ask again
                        Log.e("set to never ask again", permission);
                        // If several permissions land here in one result, only one settings dialog
                        // is created while the first is still showing.
                        if (permissionDialog == null || !permissionDialog.isShowing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Mainactivity.this);
                            builder.setMessage("You must allow Video to access photos, media and files on your device from Settings");
                            // The positive button sends the user to app settings, and the negative
                            // button opens a second explanation dialog.
                            permissionDialog = builder.setPositiveButton("Go to Settings", new GoToSettingsListener())
                                    .setNegativeButton("Cancel", new PermissionDeniedDialogListener()).create();
                            permissionDialog.show();
                            permissionDialog.setCancelable(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the launching intent, and only a SEND of text/plain leads to any action. A SEND with a
     * null type fails the else-if test and returns. Any other SEND type, or SEND_MULTIPLE, reaches
     * the image check, which returns either way.
     */
    @Override
    public void handleShareIntent() {
        String action;
        String type;
        Intent intent = this.getIntent();
        action = intent.getAction();
        type = intent.getType();
        if ("android.intent.action.SEND".equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                this.handleSharedText(intent);
                return;
            }
        } else if (!"android.intent.action.SEND_MULTIPLE".equals(action) || type == null) {
            return;
        }
        if (type.startsWith("image/")) {
            return;
        }
    }

    /**
     * From Android M on, it returns true only if both write and read storage are granted.
     * Otherwise it asks for both with code 1 and returns false, and the answer arrives later in
     * onRequestPermissionsResult. Below M, permissions are granted at install time, so it returns
     * true.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                Log.d("kk....", "Permission is granted");
                return true;
            } else {
                Log.d("kk.....", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            Log.d("kk...", "Permission is granted");
            return true;
        }
    }

    /**
     * Uses the shared text as the address to open. Without that extra nothing happens.
     */
    public void handleSharedText(Intent intent) {
        final String sharedText = intent.getStringExtra("android.intent.extra.TEXT");
        String extra = intent.getStringExtra("android.intent.extra.TITLE");
        if (sharedText != null) {
            // A Handler made with no arguments uses the calling thread's looper. The lifecycle
            // callbacks here run on the main thread, so SearchActivity starts on it about 200 ms
            // later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(activity, SearchActivity.class);
                    i.putExtra("URL", sharedText);
                    startActivity(i);

                }
            }, 200L);
        }
    }

    /**
     * The back key is handled here by calling onBackPressed directly and returning true, so the
     * system does not deliver a second back action.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                // For example, presses at 10000, 11500 and 12500 ms starting from 0: 10000 is
                // recorded; 11500 is only 1500 later, so the value stays 10000; 12500 is 2500
                // later, so it is recorded.
                long currentTime = System.currentTimeMillis();
                if ((currentTime - lastBackPressTime) > 2000) {
                    lastBackPressTime = currentTime;
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Applies the color to all four compound drawables (left, top, right, bottom) and skips empty
     * slots. SRC_IN keeps each icon's shape from its alpha and fills that shape with the given
     * color.
     */
    public final void tintCompoundDrawables(TextView textView, int colorResourceId) {

        Drawable[] compoundDrawables = textView.getCompoundDrawables();
        for (Drawable drawable : compoundDrawables) {
            if (drawable != null)
                drawable.setColorFilter(
                        new PorterDuffColorFilter(
                                getResources().getColor(colorResourceId),
                                PorterDuff.Mode.SRC_IN
                        )
                );
        }
    }

    /**
     * The same share handling as handleShareIntent, but for an intent delivered to the running
     * instance. It does not call setIntent, so getIntent() still returns the original launching
     * intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        String action;
        String type;
        super.onNewIntent(intent);
        action = intent.getAction();
        type = intent.getType();
        if ("android.intent.action.SEND".equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                handleSharedText(intent);
            }
        } else if (!"android.intent.action.SEND_MULTIPLE".equals(action) || type == null) {
            return;
        }
        if (type.startsWith("image/")) {
            return;
        }
    }


    /**
     * Plays a 500 ms bounce on the tab and only acts when the animation ends. Without read
     * permission it requests it with code 1; with permission it shows DownloadsFragment in the
     * download container and highlights the downloads tab.
     */
    public class DownloadsTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {


            YoYo.AnimationComposer animationBuilder = YoYo.with(Techniques.BounceIn);
            animationBuilder.delay(0);
            animationBuilder.duration(500);
            // Because the work waits for the animation to end, each tap, even a fast repeated one,
            // starts its own animation and its own fragment replacement.
            animationBuilder.onEnd(new YoYo.AnimatorCallback() {
                public void call(android.animation.Animator animator) {

                    int permission = ContextCompat.checkSelfPermission(activity, READ_EXTERNAL_STORAGE);

                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]
                                        {READ_EXTERNAL_STORAGE},
                                1
                        );
                    } else {
                        downloadContainer.setVisibility(View.VISIBLE);
                        homeContainer.setVisibility(View.INVISIBLE);
                        showFragment(new DownloadsFragment());
                        tintCompoundDrawables(downloadTab, R.color.primary);
                        tintCompoundDrawables(homeTab, R.color.Gray6);
                        tintCompoundDrawables(allVideosTab, R.color.Gray6);
                        downloadTab.setTextColor(getResources().getColor(R.color.primary));
                        homeTab.setTextColor(getResources().getColor(R.color.Gray6));
                        allVideosTab.setTextColor(getResources().getColor(R.color.Gray6));
                    }
                }
            });
            animationBuilder.playOn(view);


        }
    }

    /**
     * Highlights the home tab and hides both containers, showing the layout beneath them.
     */
    public class HomeTabClickListener implements View.OnClickListener {
        public void onClick(View view) {
            tintCompoundDrawables(homeTab, R.color.primary);
            tintCompoundDrawables(allVideosTab, R.color.Gray6);
            tintCompoundDrawables(downloadTab, R.color.Gray6);

            homeTab.setTextColor(
                    Mainactivity.this.getResources().getColor(R.color.primary));

            allVideosTab.setTextColor(
                    Mainactivity.this.getResources().getColor(R.color.Gray6));

            downloadTab.setTextColor(
                    Mainactivity.this.getResources().getColor(R.color.Gray6));

            // With both containers invisible, the next back press goes to the exit branch of
            // onBackPressed.
            downloadContainer.setVisibility(View.INVISIBLE);
            homeContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Acts on search, go or IME_NULL, which a hardware Enter key sends; any other action returns
     * false for default handling. Without write permission it requests it with code 0 and returns
     * false. Empty text shows a toast. Otherwise it saves a history entry, opens SearchActivity
     * and clears the field.
     */
    public class SearchEditorActionListener implements TextView.OnEditorActionListener {
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

            Log.e("TAG", "Mainact.....onEditorAction.......");
            if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_NULL && actionId != EditorInfo.IME_ACTION_GO)

                return false;

            int permission = ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE);

            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        Mainactivity.this,
                        new String[]{WRITE_EXTERNAL_STORAGE},
                        0
                );
                return false;
            } else {
                if (urlEditText.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter url", Toast.LENGTH_SHORT).show();
                } else {

                    // SearchActivity gets the raw typed text. The normalized address worked out
                    // below is only used for search history.
                    String typedText = urlEditText.getText().toString();
                    Intent intent = new Intent(activity, SearchActivity.class);
                    intent.putExtra("URL", typedText);

                    String currentURL;
                    if (TextUtils.isEmpty(urlEditText.getText().toString())) {
                        currentURL = "https://www.google.com/";
                    } else {
                        String url = urlEditText.getText().toString();
                        if (url.contains(".")) {
                            if (url.contains(" "))
                                url = url.replaceAll("\\s+", "");
                            if (!url.startsWith("http://")
                                    && !url.startsWith("https://")
                                    && !url.startsWith("about")
                                    && !url.startsWith("javascript")
                                    && !url.startsWith("content")
                                    && !url.startsWith("file")) {
                                url = "http://" + url;
                            }
                            currentURL = url;
                        } else {
                            url = "https://www.google.com/search?num=20&q=" + url;
                            currentURL = url;
                        }
                    }
                    // The normalized address is stored as both values of the history entry.
                    DBController.getInstance(Mainactivity.this).newOrUpdate(new SearchHistoryEntry(currentURL, currentURL));
                    Mainactivity.this.startActivity(intent);
                    // The field is cleared after the activity starts, so the text already in the
                    // intent is not affected.
                    Mainactivity.this.urlEditText.setText("");
                }
                return true;
            }
        }
    }

    /**
     * After returning from settings, the flag is cleared before checking, so later resumes do not
     * check again. A failed check has already sent a code-1 request.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (returnFromSettings) {
            returnFromSettings = false;
            if (!checkStoragePermission()) {
                checkStoragePermission();
            }
        }
    }

    /**
     * Starts the bookmarks screen or the settings screen for their items. It always returns false,
     * reporting the click as not consumed.
     */
    public class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
        public boolean onMenuItemClick(MenuItem menuItem) {
            int id = menuItem.getItemId();

            if (id == R.id.btn_bookmarks)
                Mainactivity.this.startActivity(new Intent(Mainactivity.this.activity, BookmarkAndHistoryActvity.class));

            if (id == R.id.setting)
                Mainactivity.this.startActivity(new Intent(Mainactivity.this.activity, SettingActivity.class));
            return false;
        }
    }

    /**
     * Works like the downloads tab: a 500 ms bounce, then a read-permission check with code 1.
     * Here it shows ProgressFragment and leaves all three tabs gray.
     */
    public class AllVideosTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            YoYo.AnimationComposer animationBuilder = YoYo.with(Techniques.BounceIn);
            animationBuilder.delay(0);
            animationBuilder.duration(500);
            animationBuilder.onEnd(new YoYo.AnimatorCallback() {
                public void call(android.animation.Animator animator) {
                    int permission = ContextCompat.checkSelfPermission(activity, READ_EXTERNAL_STORAGE);

                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]
                                        {READ_EXTERNAL_STORAGE},
                                1
                        );
                    } else {
                        downloadContainer.setVisibility(View.VISIBLE);
                        homeContainer.setVisibility(View.INVISIBLE);
                        showFragment(new ProgressFragment());
                        tintCompoundDrawables(allVideosTab, R.color.Gray6);
                        tintCompoundDrawables(downloadTab, R.color.Gray6);
                        tintCompoundDrawables(homeTab, R.color.Gray6);

                        allVideosTab.setTextColor(getResources().getColor(R.color.Gray6));
                        downloadTab.setTextColor(getResources().getColor(R.color.Gray6));
                        homeTab.setTextColor(getResources().getColor(R.color.Gray6));
                    }

                }
            });
            animationBuilder.playOn(view);
        }
    }


    /**
     * Sets returnFromSettings before leaving, so onResume checks permission when the user comes
     * back. The "package:" URI opens this app's details page. NO_HISTORY and EXCLUDE_FROM_RECENTS
     * keep that page out of the back history and the recents list.
     */
    public class GoToSettingsListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            returnFromSettings = true;

            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            Mainactivity.this.startActivity(intent);
        }
    }

    /**
     * Cancel on the settings dialog leads to this second explanation. Allow asks for write
     * permission again with code 1, and Deny closes the activity.
     */
    public class PermissionDeniedDialogListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Mainactivity.this);
            builder.setMessage("You need to allow permission for access media and download files")
                    .setCancelable(false)
                    .setPositiveButton("Allow", new AllowPermissionListener())
                    .setNegativeButton("Deny", new DenyPermissionListener());
            AlertDialog alert = builder.create();
            alert.show();
            alert.setCancelable(false);
        }

        public class AllowPermissionListener implements DialogInterface.OnClickListener {
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses this dialog before the system permission prompt is requested.
                dialog.cancel();
                ActivityCompat.requestPermissions(Mainactivity.this, new String[]
                                {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1
                );
            }
        }

        public class DenyPermissionListener implements DialogInterface.OnClickListener {
            public void onClick(DialogInterface dialog, int which) {
                Mainactivity.this.finish();
            }
        }
    }

    /**
     * Asks again for write permission alone with code 1. Setting the count to 1 means the next
     * rationale denial takes it to 2 and shows this dialog again. The settings flag is cleared as
     * well.
     */
    public class RetryPermissionListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            ActivityCompat.requestPermissions(Mainactivity.this, new String[]
                            {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1
            );
            permissionRequestCount = 1;
            returnFromSettings = false;
        }
    }

    /**
     * Denying closes this activity.
     */
    public class ExitOnDenyListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            Mainactivity.this.finish();
        }
    }
}
