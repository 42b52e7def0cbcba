package app.ui;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;

public class RateClickListener implements View.OnClickListener {
    public final Mainactivity activity;

    @Override
    public void onClick(View v) {
        fadeInAndRate(v);
    }

    public RateClickListener(Mainactivity mainactivity) {
        this.activity = mainactivity;
    }

    private void fadeInAndRate(View view) {
        YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
        composer.delay(0L);
        composer.duration(500L);
        YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animation) {
                try {
                    String pack = activity.getPackageName();
                    activity.startActivity(
                            new Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse("market://details?id=" + pack)
                            )
                    );
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(
                            new Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())
                            )
                    );
                }
                // Dismissed after whichever launch attempt succeeded, so the dialog closes as the
                // store page opens.
                activity.exitDialog.dismiss();
            }
        };
        composer.onEnd(callback);
        composer.playOn(view);

    }
}
