/*
 * Plays a downloaded video from a local path passed in the "URL" extra, using the JZVideo player,
 * and offers three actions on that file: sharing it to a chat app found by package name, sharing
 * it through any app by content URI, and deleting it after confirmation. setContentLayout binds
 * the views and reads the path; initViews starts playback and wires the buttons, and it relies on
 * both, so it must run after. Leaving the foreground releases every player instance.
 */
package com.drasavik.fastVideodownloaderapp.activityy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.drasavik.fastVideodownloaderapp.R;

import java.io.File;

import base.BaseVideoActivity;
import utils.AppUtils;

public class VideoLocalPlayActivity extends BaseVideoActivity {

    public FrameLayout mainLayout;
    public ImageView backButton;
    public ImageView shareButton;
    public ImageView whatsappShareButton;
    public LinearLayout deleteButton;
    /**
     * A file system path, not a web address; the share and delete actions wrap it in a File.
     */
    public String videoUrl;

    @Override
    public void onBackPressed() {
        // The player gets the back press first, for example to leave full screen; the activity
        // closes only when the player reports it did not handle it.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_video_local_play);
        shareButton = findViewById(R.id.share);
        whatsappShareButton = findViewById(R.id.iv_wp_share);
        backButton = findViewById(R.id.back);
        deleteButton = findViewById(R.id.btn_delete);
        mainLayout = findViewById(R.id.rel_main);

        videoUrl = getIntent().getStringExtra("URL");
        backButton.setOnClickListener(new FinishOnClickListener());
    }

    @Override
    public void initViews() {
        final JZVideoPlayerStandard videoPlayer = findViewById(R.id.videoplayer);
        // Starts in the normal, non-full-screen mode with an empty title and begins playing at
        // once.
        videoPlayer.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        videoPlayer.startVideo();
        videoPlayer.backButton.setVisibility(View.GONE);
        // These orientation fields are static on the player class, so they apply to every player
        // in the process, not just this one.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    whatsappShareButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.startAnimation(AnimationUtils.loadAnimation(VideoLocalPlayActivity.this, R.anim.blinkanim_11));
            // Sharing to the chat app is tried only when its package is installed; otherwise a
            // toast explains why nothing happens.
            if (AppUtils.isAppInstalled(VideoLocalPlayActivity.this, "com.whatsapp")) {
                // Playback is paused before handing off; any error while pausing is swallowed so
                // the share still goes ahead.
                try {
                    JZMediaManager.pause();
                    videoPlayer.onStatePause();
                } catch (Exception e) {
                }
                StringBuilder sb = new StringBuilder();
                sb.append("........url.exists() :::: ");
                sb.append(videoUrl);
                Log.e("vvvv.333...", sb.toString());
                AppUtils.shareToWhatsApp(VideoLocalPlayActivity.this, videoUrl);
            } else {
                Toast.makeText(VideoLocalPlayActivity.this, "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
            }
        }
    });

    shareButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.startAnimation(AnimationUtils.loadAnimation(VideoLocalPlayActivity.this, R.anim.blinkanim_11));
            File file = new File(videoUrl);
            // The authority must match a provider declared for this package; a file outside that
            // provider's configured paths makes this call throw.
            Uri uri = FileProvider.getUriForFile(VideoLocalPlayActivity.this, "com.drasavik.fastVideodownloaderapp.provider", file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Best app for all video status try it Now: https://play.google.com/store/apps/details?id=" + "com.drasavik.fastVideodownloaderapp");
            startActivity(Intent.createChooser(shareIntent, "Share video"));

            // The pause runs 1500 ms after the chooser is started, through a new handler on the
            // main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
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

    deleteButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.startAnimation(AnimationUtils.loadAnimation(VideoLocalPlayActivity.this, R.anim.blinkanim_11));
            final File file = new File(videoUrl);
            AlertDialog.Builder builder = new AlertDialog.Builder(VideoLocalPlayActivity.this);
            builder.setTitle("Delete Video");
            builder.setMessage(file.getName() + "\n\nAre you sure you want to delete this video? ");
            builder.setCancelable(false);
            builder.setPositiveButton(
                    "Delete",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The file is rebuilt from the path at click time; if it is already
                            // gone or delete returns false, the dialog just closes with no
                            // message.
                            final File file = new File(videoUrl);
                            if (file.exists()) {
                                if (file.delete()) {
                                    Toast.makeText(activity, "Video delete successfully", Toast.LENGTH_SHORT).show();
                                    // On success the screen closes, since the file it plays no
                                    // longer exists.
                                    finish();
                                }
                            }
                        }
                    });
            builder.setNegativeButton(
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            final AlertDialog dialog = builder.create();

            // A freshly created dialog is never showing, so this always shows it.
            if (!dialog.isShowing()) {
                dialog.show();
            }

            // getButton returns the buttons only after show, which is why the styling comes last.
            final Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
            positiveButton.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));

            final Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            negativeButton.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
            negativeButton.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
        }
    });
}

    @Override
    public void onPause() {
        super.onPause();
        // Releases all players rather than pausing this one, so playback stops for good while the
        // screen is hidden.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Closes the screen directly, without letting the player handle the press first as
     * onBackPressed does.
     */
    public class FinishOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
