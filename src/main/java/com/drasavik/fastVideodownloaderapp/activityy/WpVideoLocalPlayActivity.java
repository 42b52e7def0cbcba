/*
 * Plays a local video file passed in the "URL" extra and offers share, WhatsApp-share and save
 * actions on it. initViews binds the views, reads the path and shows the save button only when no
 * file with the same name is already in the app's Downloads folder. setupVideoPlayer then starts
 * playback and wires the three action buttons. Saving goes through copyVideoFile, which copies the
 * file into that folder and has the media scanner index it. Pausing the activity releases every
 * player, and back presses go to the player first.
 */
package com.drasavik.fastVideodownloaderapp.activityy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.drasavik.fastVideodownloaderapp.R;

import util.NetworkUtils;

import app.rating.RateDialog;

import base.BaseActivity;

import utils.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Random;

import org.litepal.LitePalApplication;

/**
 * setupVideoPlayer reads the buttons and videoUrl that initViews assigns, so initViews has to run
 * before it; neither method is called from this class itself.
 */
public class WpVideoLocalPlayActivity extends BaseActivity {
    public FrameLayout
            rootLayout;
    public ImageView
            backButton,
            downloadButton,
            shareButton,
            whatsAppShareButton;

    /**
     * Path of the video on the device, read from the "URL" intent extra. It serves as the player
     * source and as the file path for the existence check, sharing and copying, so a missing extra
     * makes new File(videoUrl) throw NullPointerException in initViews.
     */
    public String
            videoUrl;

    @Override
    public void onBackPressed() {
        // backPress() returns true when the player consumed the press, for example by leaving
        // fullscreen; only otherwise does the activity handle it and close.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_wp_video_local_play);
        shareButton =findViewById(R.id.share);
        whatsAppShareButton = findViewById(R.id.iv_wp_share);
        downloadButton = findViewById(R.id.iv_down);
        backButton = findViewById(R.id.back);
        rootLayout = findViewById(R.id.rel_main);
        videoUrl = getIntent().getStringExtra("URL");
        backButton.setOnClickListener(new BackClickListener());
        // Hide the save button when the video is already in the app's download folder
        if (new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)) + File.separator + Mainactivity.appFolderName + File.separator + new File(videoUrl).getName()).exists()) {
            downloadButton.setVisibility(View.GONE);
        } else {
            downloadButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setupVideoPlayer() {
        JZVideoPlayerStandard videoPlayer = (JZVideoPlayerStandard) findViewById(R.id.videoplayer);
        // The empty title and the normal screen mode are passed straight to the player; playback starts
        // immediately on open.
        videoPlayer.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        videoPlayer.startVideo();
        // The player's own back button is hidden, leaving the activity's backButton to close the
        // screen.
        videoPlayer.backButton.setVisibility(View.GONE);
        // These are static fields of JZVideoPlayer, so they apply to every player in the process:
        // fullscreen switches to landscape and leaving it returns to portrait.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        whatsAppShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(LitePalApplication.getContext(), R.anim.blinkanim_11));
                // Checks for the package name com.whatsapp; when it is missing, the toast below is
                // shown and nothing is shared.
                if (AppUtils.isAppInstalled(WpVideoLocalPlayActivity.this, "com.whatsapp")) {
                    // Playback is paused before the path is handed to WhatsApp; any exception from
                    // pausing is swallowed so the share still goes ahead.
                    try {
                        JZMediaManager.pause();
                        videoPlayer.onStatePause();
                    } catch (Exception e) {
                    }
                    Log.e("vvvv.333...", "........url.exists() :::: " + videoUrl);
                    AppUtils.shareToWhatsApp(WpVideoLocalPlayActivity.this, videoUrl);
                    return;
                }
                Toast.makeText(WpVideoLocalPlayActivity.this, "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(LitePalApplication.getContext(), R.anim.blinkanim_11));
                File videoFile = new File(videoUrl);
                // The authority must match a FileProvider declared in the app manifest, and the
                // file must lie under one of its configured paths, or getUriForFile throws
                // IllegalArgumentException.
                Uri videoURI = FileProvider.getUriForFile(WpVideoLocalPlayActivity.this, "com.drasavik.fastVideodownloaderapp.provider", videoFile);
                Intent share = new Intent("android.intent.action.SEND");
                share.setType("video/*");
                share.putExtra("android.intent.extra.STREAM", videoURI);
                share.putExtra("android.intent.extra.SUBJECT", WpVideoLocalPlayActivity.this.getResources().getString(R.string.app_name));
                share.putExtra("android.intent.extra.TEXT", "Best app for all video status try it Now: https://play.google.com/store/apps/details?id=" + "com.drasavik.fastVideodownloaderapp");
                WpVideoLocalPlayActivity.this.startActivity(Intent.createChooser(share, "Share video"));
                // The pause runs 1500 ms later on the main thread, after the chooser has been
                // started; failures are ignored as in the WhatsApp handler.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            JZMediaManager.pause();
                            videoPlayer.onStatePause();
                        } catch (Exception e) {
                        }
                    }
                }, 1500);
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(LitePalApplication.getContext(), R.anim.blinkanim_11));
                WpVideoLocalPlayActivity currentActivity = WpVideoLocalPlayActivity.this;
                String sourcePath = videoUrl;
                Log.e("vvvv....", ".........11.............sourcePath ::: " + sourcePath);
                // The copy keeps the source's file name: for a source such as /a/b/clip.mp4 the
                // target is Downloads/<appFolderName>/clip.mp4, the same path initViews checks.
                String name = new File(sourcePath).getName();
                StringBuilder builder = new StringBuilder();
                builder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
                builder.append(File.separator);
                builder.append(Mainactivity.appFolderName);
                builder.append(File.separator);
                builder.append(name);
                File targetFile = new File(builder.toString());
                Log.e("vvvv....", "........11..............targetFile ::: " + targetFile);
                // An existing file with that name stops the save, so this handler never overwrites
                // a saved copy.
                if (targetFile.exists()) {
                    Toast.makeText(currentActivity, "File Alrady Exits.", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    currentActivity.copyVideoFile(new File(sourcePath), new File(builder.toString()), currentActivity);
                    Log.e("vvvv.......", ".....video..save.....");
                    Toast.makeText(currentActivity, "Video Saved Successfully", Toast.LENGTH_SHORT).show();
                    // roll is 1..10, so the rating prompt has a 5 in 10 chance per save, and only
                    // while "rate_pref" is false and it has not already been shown.
                    int roll = new Random().nextInt(10) + 1;
                    final SharedPreferences sharedpreferences = currentActivity.getSharedPreferences("mypref", Context.MODE_PRIVATE);
                    if ((roll % 2 == 0 && !sharedpreferences.getBoolean("rate_pref", false)) && !NetworkUtils.rateDismissed) {
                        RateDialog.show(currentActivity);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies source into target, creating parent folders and the target as needed, then asks the
     * media scanner to index target. A failed copy throws IOException to the caller.
     */
    public void copyVideoFile(File source, File target, Activity activity) throws IOException {
        Log.e("kkkkkk.......", ".....video_copyFile.....source :" + source + "\n....target : " + target);
        // mkdirs creates the whole missing chain, so both the Downloads and the app folder levels
        // are made if absent.
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        if (!target.exists()) {
            target.createNewFile();
        }
        // A failed copy closes the streams, removes the target and throws IOException, so the
        // caller reports no success and a later save does not find a partial file.
        FileInputStream input = null;
        FileChannel output = null;
        try {
            input = new FileInputStream(source);
            output = new FileOutputStream(target).getChannel();
            try {
                // Copies at most source.length() bytes starting at offset 0 of the target.
                output.transferFrom(input.getChannel(), 0, source.length());
                // The scan broadcast lets gallery and media apps list the new file without waiting
                // for a full rescan.
                Intent mediaScannerIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScannerIntent.setData(Uri.fromFile(target));
                activity.sendBroadcast(mediaScannerIntent);
                // On a failure the streams are closed in the catch below.
                if (input != null) {
                    input.close();
                }
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrowing passes the exception to the outer catch, which closes both streams
                // and deletes the target.
                throw e;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
            target.delete();
            throw e;
        }
    }

    /**
     * Finishes the activity directly, so unlike the system back key it does not first let the
     * player leave fullscreen through backPress().
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            WpVideoLocalPlayActivity.this.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs whenever another screen comes to the front, including the share chooser and
        // WhatsApp, and releases every JZ player at that point.
        JZVideoPlayer.releaseAllVideos();
    }
}
