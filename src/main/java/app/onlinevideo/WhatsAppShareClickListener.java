/*
 * Shares one video to WhatsApp from a row's button. If the package com.whatsapp is not installed,
 * it only shows a message. Otherwise it pauses playback and builds the title-based file path used
 * by the other buttons. It then hands an existing file to AppUtils.shareToWhatsApp, starts a
 * DownloadTask with downloadAction set to 2 when online, or reports no connection. The row's
 * play/pause icon ends on the play image in every case.
 */
package app.onlinevideo;

import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.VideoList.Datum;
import com.drasavik.fastVideodownloaderapp.videostatus.VideoPlayer_Activity;
import com.drasavik.fastVideodownloaderapp.videostatus.VideoPlayer_Activity.VideoItemListener;

import util.NetworkUtils;
import app.onlinevideo.VideoAdapter.ItemListener;
import app.onlinevideo.VideoAdapter.VideoViewHolder;
import utils.AppUtils;

import java.io.File;

import org.litepal.LitePalApplication;

public class WhatsAppShareClickListener implements View.OnClickListener {
    public final VideoViewHolder holder;
    public final ItemListener listener;
    public final int position;
    public final Datum item;

    public WhatsAppShareClickListener(VideoViewHolder videoViewHolder, ItemListener itemListener, int position, Datum item) {
        this.holder = videoViewHolder;
        this.listener = itemListener;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(LitePalApplication.getContext(), R.anim.blinkanim_11));
        VideoItemListener videoItemListener = (VideoItemListener) this.listener;
        Datum datum = this.item;

        // Playback is paused only inside this branch, so it keeps running when the app is missing.
        if (AppUtils.isAppInstalled(videoItemListener.activity, "com.whatsapp")) {
            VideoPlayer_Activity.pausePlayback(videoItemListener.activity);
            StringBuilder nameBuilder = new StringBuilder();
            nameBuilder.append(datum.title);
            nameBuilder.append(".mp4");
            // Title "a/b" gives "a_b.mp4", the same file the download and share buttons look for.
            String fileName = nameBuilder.toString().replace(File.separatorChar, '_');
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(videoItemListener.activity.downloadDir);
            pathBuilder.append("/");
            pathBuilder.append(Mainactivity.appFolderName);
            pathBuilder.append("/");
            pathBuilder.append(fileName);
            File file = new File(pathBuilder.toString());
            StringBuilder existsMessage = new StringBuilder();
            existsMessage.append("........alrady_exit.exists() :::: ");
            existsMessage.append(file.exists());
            Log.e("vvvv....", existsMessage.toString());
            if (file.exists()) {
                AppUtils.shareToWhatsApp(videoItemListener.activity, file.getAbsolutePath());
            } else if (NetworkUtils.isOnline(videoItemListener.activity)) {
                // Records WhatsApp share as the source of this download; the download and share
                // buttons set 0 and 1.
                VideoPlayer_Activity.downloadAction = 2;
                videoItemListener.activity.new DownloadTask(datum.video, fileName).execute(new String[]{datum.video});
            } else {
                Toast.makeText(videoItemListener.activity, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            // LENGTH_LONG keeps this message up longer than the short offline toasts.
            Toast.makeText(videoItemListener.activity, "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
        }
        this.holder.playPauseButton.setImageResource(R.drawable.jz_click_play_selector);
    }
}
