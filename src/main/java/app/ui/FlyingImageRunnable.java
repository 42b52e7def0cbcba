/*
 * Flies an ImageView on the search screen toward the target view, then removes it and pulses the
 * target. run starts an 800 ms move. When the move ends, the listener removes the image from
 * rootLayout and, 300 ms later, PulseRunnable scales the target up and back. The removal only
 * takes effect if the image is a child of activity.rootLayout.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.drasavik.fastVideodownloaderapp.activityy.SearchActivity;

public class FlyingImageRunnable implements Runnable {
    public final SearchActivity activity;
    public final ImageView view;

    public FlyingImageRunnable(SearchActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        // x is fixed at 650 pixels, while y takes the target's top at the moment run executes.
        view.animate().x(650).y(activity.flyTargetView.getTop())
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(800).setListener(new FlyAnimatorListener());
    }

    public class FlyAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            activity.rootLayout.removeView(view);
            // The Handler is tied to the looper of the thread that ends the animation, so the
            // pulse runs on that same thread.
            new Handler().postDelayed(new PulseRunnable(), 300);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        public class PulseRunnable implements Runnable {

            @Override
            public void run() {
                // The keyframes 1, 2, 2, 1 over 500 ms take about 167 ms per step: double, hold,
                // then back. The X and Y animators start together, so the scaling stays even.
                ObjectAnimator.ofFloat(activity.flyTargetView, "scaleX", 1, 2, 2, 1).
                        setDuration(500).
                        start();
                ObjectAnimator.ofFloat(activity.flyTargetView, "scaleY", 1, 2, 2, 1)
                        .setDuration(500).
                        start();
            }
        }
    }
}
