package app.ui;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;

/**
 * Fades the clicked view in over 500 ms, opens the app's store page, then dismisses the exit
 * dialog.
 */
public class RateClickListener implements View.OnClickListener {
    public final Mainactivity activity;

    @Override
    public void onClick(View v) {
        navToStartApp(v);
    }

    public RateClickListener(Mainactivity mainactivity) {
        this.activity = mainactivity;
    }

    private void navToStartApp(View view) {
        ma.a.b composer = ma.a.a(ma.d_2.FadeIn);
        composer.d = 0L;
        composer.c = 500L;
        ma.a.c_2 callback = new ma.a.c_2() {
            @Override
            public void a(Animator animation) {
                try {
                    String pack = activity.getPackageName();
                    // First tries the market: scheme, which needs an app that handles it.
                    activity.startActivity(
                            new Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse("market://details?id=" + pack)
                            )
                    );
                } catch (ActivityNotFoundException e) {
                    // When no app handles market:, the HTTPS store page is opened instead. If that
                    // also fails, the exception is not caught.
                    activity.startActivity(
                            new Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())
                            )
                    );
                }
                // Dismissal comes after the store intent, so a thrown second exception leaves the
                // dialog open.
                activity.exitDialog.dismiss();
            }
        };
        composer.a.add(new ma.b(composer, callback));
        composer.a(view);

    }
}
