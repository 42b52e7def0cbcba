package app.onlinevideo;

import android.view.View;

import com.drasavik.fastVideodownloaderapp.videostatus.VideoPlayer_Activity.VideoItemListener;

/**
 * Posted after playback resumes: hides the play/pause button again while the video plays, as a
 * freshly bound row has it.
 */
public class ResetPlayRunnable implements Runnable {
    public final VideoItemListener listener;

    public ResetPlayRunnable(VideoItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The player may be null or paused by the time this runs, so both are checked again.
        if (listener.activity.player != null && listener.activity.player.getPlayWhenReady()) {
            listener.activity.playPauseButton.setVisibility(View.GONE);
        }
    }
}
