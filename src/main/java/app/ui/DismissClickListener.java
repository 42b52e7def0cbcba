/*
 * On a click, plays a 500 ms fade-in on the clicked view with no start delay. The host activity's
 * exit dialog is dismissed only from the animation's end callback, so the dialog stays up until
 * the fade finishes.
 */
package app.ui;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;

public class DismissClickListener implements View.OnClickListener {
    public final Mainactivity activity;

    @Override
    public void onClick(View v) {
        fadeInAndDismiss(v);
    }


    public DismissClickListener(Mainactivity mainactivity) {
        this.activity = mainactivity;
    }

    private void fadeInAndDismiss(View view) {
        YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
        composer.delay(0L);
        composer.duration(500L);
        YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animation) {
                // Runs once the fade-in ends, and exitDialog is read at that moment rather than
                // when the listener was built.
                activity.exitDialog.dismiss();
            }
        };
        composer.onEnd(callback);
        composer.playOn(view);
    }
}
