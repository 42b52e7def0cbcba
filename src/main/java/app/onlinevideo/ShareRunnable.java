package app.onlinevideo;

import com.drasavik.fastVideodownloaderapp.videostatus.VideoPlayer_Activity;

/**
 * Posted once the share chooser is open: pauses the player screen's video and shows its play icon.
 */
public class ShareRunnable implements Runnable {
    public final VideoPlayer_Activity activity;

    public ShareRunnable(VideoPlayer_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Uses the same pause path as a tap, so the player and the icon stay consistent.
        VideoPlayer_Activity.pausePlayback(activity);
    }
}
