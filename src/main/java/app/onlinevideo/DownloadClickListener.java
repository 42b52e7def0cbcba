/*
 * Handles a row's download button. It pauses playback and builds the file path from the video
 * title. It then reports that the file already exists, starts the activity's DownloadTask when
 * online, or shows an offline message. The listener passed in must be a VideoItemListener, because
 * onClick casts to it and reads its activity. In every branch the row's play/pause icon ends on
 * the play image.
 */
package app.onlinevideo;

import android.os.Environment;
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

import java.io.File;
import java.util.Objects;

public class DownloadClickListener implements View.OnClickListener {
    public final VideoViewHolder holder;
    public final ItemListener listener;
    public final int position;
    public final Datum item;

    public DownloadClickListener(VideoViewHolder videoViewHolder, ItemListener itemListener, int position, Datum datum) {
        this.holder = videoViewHolder;
        this.listener = itemListener;
        this.position = position;
        this.item = datum;
    }

    @Override
    public void onClick(View view) {
        // holder.getAdapter() supplies the Context for the blink animation, so the holder must
        // come from a VideoAdapter.
        view.startAnimation(AnimationUtils.loadAnimation(this.holder.getAdapter().context, R.anim.blinkanim_11));
        VideoItemListener videoItemListener = (VideoItemListener) this.listener;
        Datum datum = this.item;
        // Throws NullPointerException when the listener has no activity, before any folder is
        // created or playback is paused.
        Objects.requireNonNull(videoItemListener.activity);
        // The app folder is created under the public Downloads directory; mkdir creates only this
        // last level, so Downloads itself must already exist.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Mainactivity.appFolderName);
        if (!file.exists()) {
            file.mkdir();
        }
        VideoPlayer_Activity.pausePlayback(videoItemListener.activity);
        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(datum.title);
        nameBuilder.append(".mp4");
        // Title "a/b" gives "a/b.mp4" and then "a_b.mp4", so a title cannot add directory levels;
        // a null title yields "null.mp4".
        String fileName = nameBuilder.toString().replace(File.separatorChar, '_');
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(videoItemListener.activity.downloadDir);
        pathBuilder.append("/");
        pathBuilder.append(Mainactivity.appFolderName);
        pathBuilder.append("/");
        pathBuilder.append(fileName);
        // The existence check is based on the activity's downloadDir, not on the directory created
        // above.
        File existingFile = new File(pathBuilder.toString());
        StringBuilder urlMessage = new StringBuilder();
        urlMessage.append("........fileURL :::: ");
        urlMessage.append(datum.video);
        Log.e("vvvv....", urlMessage.toString());
        StringBuilder existsMessage = new StringBuilder();
        existsMessage.append("........alrady_exit.exists() :::: ");
        existsMessage.append(existingFile.exists());
        Log.e("vvvv....", existsMessage.toString());

        if (existingFile.exists()) {
            Toast.makeText(videoItemListener.activity, "Video Already Downloaded!", Toast.LENGTH_SHORT).show();
        } else if (NetworkUtils.isOnline(videoItemListener.activity)) {
            // Records the plain download button as the source; share and WhatsApp share set 1 and
            // 2.
            VideoPlayer_Activity.downloadAction = 0;
            videoItemListener.activity.new DownloadTask(datum.video, fileName).execute(new String[]{datum.video});

        } else {
            Toast.makeText(videoItemListener.activity, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
        }
        this.holder.playPauseButton.setImageResource(R.drawable.jz_click_play_selector);
    }
}
