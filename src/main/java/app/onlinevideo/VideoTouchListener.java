package app.onlinevideo;

import android.view.MotionEvent;
import android.view.View;

import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.videostatus.VideoPlayer_Activity;

/**
 * A tap on the playing video pauses it and shows the play icon; a tap on a paused video plays it
 * again and hides the icon. A swipe reaches the list, which scrolls to the next video instead.
 */
public class VideoTouchListener implements View.OnTouchListener {
    public final VideoPlayer_Activity activity;

    public VideoTouchListener(VideoPlayer_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Acts only on ACTION_UP, so each tap switches the play state once.
        if (event.getAction() == MotionEvent.ACTION_UP && activity.player != null) {
            if (activity.player.getPlayWhenReady()) {
                VideoPlayer_Activity.pausePlayback(activity);
            } else {
                // The pause image is set before the button is hidden, so the button shows the
                // right icon when it next appears.
                activity.player.setPlayWhenReady(true);
                activity.playPauseButton.setImageResource(R.drawable.jz_click_pause_selector);
                activity.playPauseButton.setVisibility(View.GONE);
            }
        }
        return true;
    }
}
