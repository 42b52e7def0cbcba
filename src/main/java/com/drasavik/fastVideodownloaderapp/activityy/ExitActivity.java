/*
 * Exit screen, shown with no title bar and with Back disabled. onCreate builds a non-cancelable,
 * transparent progress dialog and requests a native banner ad when online. It shows the shared
 * SplashActivity.moreAppList in a three-column grid, or a spacer text when that list is null or
 * empty, and makes the thank-you text blink. Each of its three buttons plays a 500 ms fade-in on
 * itself and acts only when that animation ends. One sets AppFlags.isExiting and closes the task's
 * activities, one restarts the main screen in a fresh task, and one opens the app's store page.
 * AdManager.show runs once all views are wired.
 */
package com.drasavik.fastVideodownloaderapp.activityy;

import android.animation.Animator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.drasavik.fastVideodownloaderapp.R;

import util.NetworkUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.common.AppFlags;

import app.ui.ExitActivityFbBannerListener;
import app.ui.MoreAppsAdapter;
import ads.AdManager;

public class ExitActivity extends AppCompatActivity{

    public Dialog progressDialog;
    public TextView thankText;
    public LinearLayout moreAppLayout;
    public RecyclerView moreAppsRecycler;
    public TextView spaceText;
    public NativeAdLayout nativeAdLayout;
    public TextView nativeBannerText;
    public FrameLayout googleFrameLayout;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if this comes
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_exit);

        // The dialog uses DialogTheme on a transparent background, sizes to its content, and
        // cannot be dismissed with Back or by touching outside.
        progressDialog = new Dialog(this, R.style.DialogTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View progressView = getLayoutInflater().inflate(R.layout.ads_progress, null);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.setContentView(progressView);
        progressDialog.setCancelable(false);
        ProgressBar progressBar = (ProgressBar) progressView.findViewById(R.id.donut_progress);

        nativeAdLayout = findViewById(R.id.native_banner_ad_layout_facebook);
        nativeBannerText = findViewById(R.id.text_view_facebook_native_banner);
        googleFrameLayout = findViewById(R.id.frame_layout_google);
        // Both branches hide the ad containers and show the banner text; only the online branch
        // creates and loads a native banner ad.
        if (NetworkUtils.isOnline(ExitActivity.this)) {
            googleFrameLayout.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);
            nativeBannerText.setVisibility(View.VISIBLE);
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, NetworkUtils.fbNativeBannerId);
            nativeBannerAd.setAdListener(new ExitActivityFbBannerListener(this,nativeBannerAd));
            nativeBannerAd.loadAd();
        }
        else{
            googleFrameLayout.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);
            nativeBannerText.setVisibility(View.VISIBLE);
        }


        moreAppLayout = (LinearLayout) findViewById(R.id.lin_more);
        moreAppsRecycler = (RecyclerView) findViewById(R.id.recycler_view);
        spaceText = (TextView) findViewById(R.id.txt_space);
        thankText = (TextView) findViewById(R.id.txt_thank);
        Animation myBlinkAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkanim);
        thankText.startAnimation(myBlinkAnim);

        // The list is static and filled elsewhere; null and empty are handled alike by the else
        // branch.
        if (SplashActivity.moreAppList != null && !SplashActivity.moreAppList.isEmpty()) {
            Log.e("vvvvvv....", "........use_app_List ::: " + SplashActivity.moreAppList.size());
            moreAppLayout.setVisibility(View.VISIBLE);
            spaceText.setVisibility(View.GONE);
            moreAppsRecycler.setVisibility(View.VISIBLE);
            // Three columns, so for example seven apps fill three rows, the last holding one item.
            moreAppsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
            moreAppsRecycler.setAdapter(new MoreAppsAdapter(this, SplashActivity.moreAppList));
        } else {
            moreAppLayout.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so the grid keeps its space in the layout while the
            // spacer text shows.
            moreAppsRecycler.setVisibility(View.INVISIBLE);
            spaceText.setVisibility(View.VISIBLE);
        }

        Button cancelButton = (Button) findViewById(R.id.btn_cancel);
        Button rateNowButton = (Button) findViewById(R.id.btn_ratenow);
        Button rateUsButton = (Button) findViewById(R.id.btn_rate_us);
        RatingBar ratingBar = (RatingBar) findViewById(R.id.rate_bar);
        // Disabled, so the rating bar only displays its value and ignores touches.
        ratingBar.setEnabled(false);
        rateNowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
                composer.delay(0);
                composer.duration(500);
                // The action sits in onEnd, so it runs only after the fade finishes, 500 ms after
                // the tap given the zero delay.
                composer.onEnd(new YoYo.AnimatorCallback() {
                    public void call(Animator animation) {
                        // The flag is set before finishAffinity, which finishes this activity and
                        // those below it in the task that share its affinity.
                        AppFlags.isExiting=true;
                        ExitActivity.this.finishAffinity();
                    }
                });
                composer.playOn(view);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
                composer.delay(0);
                composer.duration(500);
                composer.onEnd(new YoYo.AnimatorCallback() {
                    public void call(Animator animation) {
                        Intent mainIntent = new Intent(ExitActivity.this, Mainactivity.class);
                        // Clearing the task and starting a new one leaves only the main screen.
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ExitActivity.this.startActivity(mainIntent);
                        // This activity is finished too, so it is not left behind after the task
                        // switch.
                        finish();
                    }
                });
                composer.playOn(view);
            }
        });

        rateUsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
                composer.delay(0);
                composer.duration(500);
                composer.onEnd(new YoYo.AnimatorCallback() {
                    public void call(Animator animation) {
                        // Tries the store app through a market: URI first; if no app handles it,
                        // ActivityNotFoundException falls back to the store's web page for the
                        // same package name.
                        try {
                            String packageName = ExitActivity.this.getPackageName();
                            ExitActivity exitActivity = ExitActivity.this;
                            exitActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            StringBuilder builder = new StringBuilder("https://play.google.com/store/apps/details?id=");
                            builder.append(ExitActivity.this.getPackageName());
                            ExitActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(builder.toString())));
                        }
                    }
                });
                composer.playOn(view);
            }
        });

        AdManager.show();
    }
    /**
     * Back presses are ignored, so the screen is left only through its buttons.
     */
    @Override
    public void onBackPressed() {

    }

}
