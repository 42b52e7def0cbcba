package animation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.YoYo;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

/** Plays a view animator as the app does, through YoYo, on a laid-out view. */
public final class ViewAnimation {

    /** A 200x100 view at top 40, with padding left 8, right 12 and bottom 6. */
    public static View view() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setPadding(8, 0, 12, 6);
        // Width 200 and height 100 fix the numbers the tests expect: a quarter of them is 50 and
        // 25, and top plus height is 140.
        view.layout(0, 40, 200, 140);
        return view;
    }

    /** Starts the animator on the view; the view then shows the first frame. */
    public static View start(BaseViewAnimator animator) {
        View view = view();
        YoYo.with(animator).duration(100).playOn(view);
        return view;
    }

    /** Runs the started animations to their end. */
    public static void finish() {
        // 500 ms is well past the 100 ms duration set in start, so animators reach their last
        // frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
