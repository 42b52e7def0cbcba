package app.ui;

import android.animation.Animator;
import android.view.View;

import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;

/**
 * Fades the clicked view in over 500 ms, then dismisses the exit dialog and closes the app.
 */
public class ExitClickListener implements View.OnClickListener {
    public final Mainactivity activity;

    @Override
    public void onClick(View v) {
        navToStartApp(v);
    }

    public ExitClickListener(Mainactivity mainactivity) {
        this.activity = mainactivity;
    }

    private void navToStartApp(View view) {
        ma.a.b composer = ma.a.a(ma.d_2.FadeIn);
        // No start delay and a 500 ms duration.
        composer.d = 0L;
        composer.c = 500L;
        ma.a.c_2 callback = new ma.a.c_2() {
            @Override
            public void a(Animator animation) {
                activity.exitDialog.dismiss();
                // finishAffinity closes every activity in this task, not just the main one.
                activity.finishAffinity();
            }
        };
        // The callback is added before the animation starts so it is registered in time.
        composer.a.add(new ma.b(composer, callback));
        composer.a(view);
    }
}
