/*
 * Shares one video from a row's share button. It pauses playback and builds the same title-based
 * file path as the download button. If that file exists, it sends it through a system chooser as a
 * content URI. If not, it starts the activity's DownloadTask with downloadAction set to 1 when
 * online, or shows an offline message. The row's play/pause icon is reset to the play image after
 * every branch.
 */
package app.onlinevideo;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.VideoList.Datum;
import com.drasavik.fastVideodownloaderapp.videostatus.VideoPlayer_Activity;
import com.drasavik.fastVideodownloaderapp.videostatus.VideoPlayer_Activity.VideoItemListener;

import util.NetworkUtils;
import app.onlinevideo.VideoAdapter.ItemListener;
import app.onlinevideo.VideoAdapter.VideoViewHolder;

import java.io.File;

import org.litepal.LitePalApplication;

public class ShareClickListener implements View.OnClickListener {
    public final VideoViewHolder holder;
    public final ItemListener listener;
    public final int position;
    public final Datum item;

    public ShareClickListener(VideoViewHolder videoViewHolder, ItemListener itemListener, int position, Datum item) {
        this.holder = videoViewHolder;
        this.listener = itemListener;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The animation context is the application context from LitePalApplication, not the
        // adapter's context.
        view.startAnimation(AnimationUtils.loadAnimation(LitePalApplication.getContext(), R.anim.blinkanim_11));
        VideoItemListener videoItemListener = (VideoItemListener) this.listener;
        Datum datum = this.item;
        VideoPlayer_Activity.pausePlayback(videoItemListener.activity);
        StringBuilder urlMessage = new StringBuilder();
        urlMessage.append(".1111...shar.3333...fileURL :::: ");
        urlMessage.append(datum.video);
        Log.e("vvvv....", urlMessage.toString());
        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(datum.title);
        nameBuilder.append(".mp4");
        // Uses the same sanitizing as the download button, so both buttons look for one file:
        // "a/b" becomes "a_b.mp4".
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
            File absoluteFile = new File(file.getAbsolutePath());
            // getUriForFile builds a content URI under this authority, which must match a provider
            // declared for the app; a file outside that provider's configured paths makes it throw
            // IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(videoItemListener.activity, "com.drasavik.fastVideodownloaderapp.provider", absoluteFile);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("video/*");
            intent.putExtra("android.intent.extra.STREAM", uri);
            // The subject text comes from the app_name string of org.litepal.R.
            intent.putExtra("android.intent.extra.SUBJECT", videoItemListener.activity.getResources().getString(org.litepal.R.string.app_name));
            StringBuilder shareText = new StringBuilder();
            shareText.append("Best app for all video Downloader try it Now: https://play.google.com/store/apps/details?id=");
            shareText.append("com.drasavik.fastVideodownloaderapp");
            // The extra text carries a fixed promotional line ending with the app's store address.
            intent.putExtra("android.intent.extra.TEXT", shareText.toString());
            videoItemListener.activity.startActivity(Intent.createChooser(intent, "Share video"));
            // ShareRunnable runs 1500 ms after the chooser is started, on the UI thread's looper.
            new Handler().postDelayed(new ShareRunnable(videoItemListener.activity), 1500);
        } else if (NetworkUtils.isOnline(videoItemListener.activity)) {
            // Records share as the source of this download; the download and WhatsApp buttons set
            // 0 and 2.
            VideoPlayer_Activity.downloadAction = 1;
            VideoPlayer_Activity activity = videoItemListener.activity;
            String videoUrl = datum.video;
            activity.new DownloadTask(videoUrl, fileName).execute(new String[]{datum.video});

        } else {
            Toast.makeText(videoItemListener.activity, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
        }
        this.holder.playPauseButton.setImageResource(R.drawable.jz_click_play_selector);
    }
}
