/*
 * On a click, fades the clicked view in over 500 ms with no delay. When the animation ends, it
 * dismisses the host activity's exit dialog and then calls finishAffinity.
 */
package app.ui;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;

public class ExitClickListener implements View.OnClickListener {
    public final Mainactivity activity;

    @Override
    public void onClick(View v) {
        fadeInAndExit(v);
    }

    public ExitClickListener(Mainactivity mainactivity) {
        this.activity = mainactivity;
    }

    private void fadeInAndExit(View view) {
        YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
        composer.delay(0L);
        composer.duration(500L);
        YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animation) {
                activity.exitDialog.dismiss();
                // finishAffinity finishes this activity and the activities below it in the current
                // task that share its affinity, which closes the app's visible screens.
                activity.finishAffinity();
            }
        };
        composer.onEnd(callback);
        composer.playOn(view);
    }
}
