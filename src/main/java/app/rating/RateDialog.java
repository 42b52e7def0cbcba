/*
 * Shows a rating dialog that cannot be cancelled and sends the user to a store listing. show()
 * inflates the layout and copies each rating-bar change into the static rating field. It then
 * wires two buttons whose actions run only when a 500 ms fade-in on the tapped button ends. Cancel
 * sets NetworkUtils.rateDismissed and closes the dialog. Rate now saves "rate_pref" in the
 * "mypref" preferences, then opens the market listing, picking the listing and the toast text by
 * whether rating exceeds 3.
 */
package app.rating;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.drasavik.fastVideodownloaderapp.R;
import util.NetworkUtils;

public class RateDialog {
    /**
     * Static, so it outlives the dialog and is shared by every call: if the bar is never changed,
     * the previous value (3.5 at first) decides the branch.
     */
    public static float rating= 3.5f;


    public static void show(final Context context){
        // The context must be an Activity, since this cast and the one for the preferences throw
        // ClassCastException otherwise.
        final Dialog dialog = new Dialog((Activity) context);
        dialog.setContentView(R.layout.rate_dialog);
        // The transparent window background leaves only the layout's own drawing visible instead
        // of the default dialog window background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final SharedPreferences sharedPreferences = ((Activity) context).getSharedPreferences("mypref", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Back presses and outside taps cannot close it, so in this code only the two button
        // handlers dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        final Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        final Button btnRatenow = dialog.findViewById(R.id.btn_ratenow);
        RatingBar ratingBar = dialog.findViewById(R.id.rate_bar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float value, boolean fromUser) {
                rating = value;
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                {
                    // The fade-in plays on the tapped button itself, and the work sits in onEnd,
                    // so nothing happens until 500 ms after the tap.
                    YoYo.AnimationComposer animationBuilder = YoYo.with(Techniques.FadeIn);
                    animationBuilder.delay(0L);
                    animationBuilder.duration(500L);
                    animationBuilder.onEnd(new YoYo.AnimatorCallback(){

                        @Override
                        public void call(final Animator animator) {
                            // The static flag is set before the dialog closes.
                            NetworkUtils.rateDismissed = true;
                            dialog.dismiss();
                        }
                    });
                    animationBuilder.playOn(view);
                }
            }
        });
        btnRatenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                {
                    YoYo.AnimationComposer animationBuilder = YoYo.with(Techniques.FadeIn);
                    animationBuilder.delay(0L);
                    animationBuilder.duration(500L);
                    animationBuilder.onEnd(new YoYo.AnimatorCallback(){

                        @Override
                        public void call(final Animator animator) {
                            // Written whatever the rating, and before any store launch, so it is
                            // stored even if the launch below throws; apply() updates memory at
                            // once and disk later.
                            editor.putBoolean("rate_pref",true);
                            editor.apply();

                            // Strict comparison: 3.0 takes the else branch, while 3.5 or 4.0 take
                            // this one.
                            if (rating > 3) {

                                // The market: URI is tried first; if no app handles it,
                                // ActivityNotFoundException falls back to the web URL of the same
                                // listing. A failure of the fallback is not caught. This branch
                                // uses a fixed application id.
                                try {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + "com.drasavik.fastVideodownloaderapp")));
                                } catch (ActivityNotFoundException e) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + "com.drasavik.fastVideodownloaderapp")));
                                }
                                Toast.makeText(context, "Thanks for good Rating..", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    // Same fallback pattern, but the listing id comes from the
                                    // running package name.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                                } catch (ActivityNotFoundException e) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                                }
                                Toast.makeText(context, "Thanks for Rating..", Toast.LENGTH_SHORT).show();

                            }
                            // Reached only when neither startActivity call threw, so the dialog
                            // stays open after an uncaught launch failure.
                            dialog.dismiss();
                        }
                    });
                    animationBuilder.playOn(view);
                }

            }
        });
    }
}
