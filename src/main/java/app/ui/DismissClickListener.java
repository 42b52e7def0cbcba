package app.ui;

import android.animation.Animator;
import android.view.View;

import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;

/**
 * Fades the clicked view in over 500 ms, then only dismisses the exit dialog and keeps the app
 * open.
 */
public class DismissClickListener implements View.OnClickListener {
    public final Mainactivity activity;

    @Override
    public void onClick(View v) {
        navToStartApp(v);
    }


    public DismissClickListener(Mainactivity mainactivity) {
        this.activity = mainactivity;
    }

    private void navToStartApp(View view) {
        ma.a.b composer = ma.a.a(ma.d_2.FadeIn);
        composer.d = 0L;
        composer.c = 500L;
        ma.a.c_2 callback = new ma.a.c_2() {
            @Override
            public void a(Animator animation) {
                // Unlike the exit listener, this does not finish any activity.
                activity.exitDialog.dismiss();
            }
        };
        composer.a.add(new ma.b(composer, callback));
        composer.a(view);
    }
}
