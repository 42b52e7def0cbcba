/*
 * Toggles the activity's shared player from a row's play/pause button. A click while playing
 * pauses it and shows the play icon. Otherwise it resumes, shows the pause icon and schedules
 * ResetPlayRunnable 2000 ms later. The holder argument is not stored, and the icon changed is the
 * activity's playPauseButton.
 */
package app.onlinevideo;

import android.os.Handler;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.VideoList.Datum;
import com.drasavik.fastVideodownloaderapp.videostatus.VideoPlayer_Activity;
import com.drasavik.fastVideodownloaderapp.videostatus.VideoPlayer_Activity.VideoItemListener;

import app.onlinevideo.VideoAdapter.ItemListener;
import app.onlinevideo.VideoAdapter.VideoViewHolder;

public class PlayPauseClickListener implements View.OnClickListener {
    public final ItemListener listener;
    public final int position;
    public final Datum item;

    public PlayPauseClickListener(VideoViewHolder videoViewHolder, ItemListener itemListener, int position, Datum item) {
        this.listener = itemListener;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        VideoItemListener videoItemListener = (VideoItemListener) this.listener;
        if (videoItemListener.activity.player.isPlaying()) {
            VideoPlayer_Activity.pausePlayback(videoItemListener.activity);
            videoItemListener.activity.playPauseButton.setImageResource(R.drawable.jz_click_play_selector);
            return;
        }
        VideoPlayer_Activity activity = videoItemListener.activity;
        SimpleExoPlayer player = activity.player;
        if (player != null) {
            // setPlayWhenReady(true) starts playback once the player is ready; the null check
            // guards only this step, since the icon is set again below.
            player.setPlayWhenReady(true);
            activity.playPauseButton.setImageResource(R.drawable.jz_click_pause_selector);
        }
        videoItemListener.activity.playPauseButton.setImageResource(R.drawable.jz_click_pause_selector);
        // new Handler() binds to the looper of the calling thread, here the UI thread that
        // delivers clicks.
        new Handler().postDelayed(new ResetPlayRunnable(videoItemListener), 2000);
    }
}
