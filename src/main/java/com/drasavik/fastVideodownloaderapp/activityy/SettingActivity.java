/*
 * Builds the settings screen: a title bar, a row showing the public Downloads path joined with the
 * app name, and rows for rating, sharing, a help dialog and a list of other apps. When the device
 * is online it starts loading a native ad whose listener receives this activity; offline, the ad
 * block is hidden. The ad spacer's height comes from the screen height that SplashActivity stores
 * statically, so that screen must have run earlier in the process for the spacer to get a size.
 * All clicks except the more-apps row go through onClick, chosen by view id.
 */
package com.drasavik.fastVideodownloaderapp.activityy;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.drasavik.fastVideodownloaderapp.R;

import util.NetworkUtils;

import app.ui.SettingActivityFbAdListener;

import base.BaseActivity;

import org.litepal.LitePalApplication;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.help.HelpDialog;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public String tag = "SettingAct";

    //Ad
    public Space spaceView;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdContainer;
    public FrameLayout adPlaceholderLayout, tempBigLayout;

    public RelativeLayout howToDownloadButton;
    public RelativeLayout moreAppButton;
    public TextView pathText;

    public TextView spaceText;
    public UnifiedNativeAd googleNativeAd;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void initViews() {
        initTitleBar();
        titleBack.setOnClickListener(this);
        titleText.setText(getResources().getString(R.string.setting));
        titleMenu.setVisibility(View.GONE);
        findViewById(R.id.rate_us).setOnClickListener(this);
        howToDownloadButton = findViewById(R.id.how_todownload);
        moreAppButton = findViewById(R.id.rela_more_app);
        pathText = findViewById(R.id.txt_path);

        //Ads
        tempBigLayout = findViewById(R.id.lytTempBig1);
        spaceView = findViewById(R.id.space1);
        nativeAdContainer = findViewById(R.id.native_ad_container1);
        adPlaceholderLayout = findViewById(R.id.fl_adplaceholder1);
        spaceText = findViewById(R.id.tvSpace);

        // The spacer takes one fifth of the screen height recorded by SplashActivity, for example
        // 1920 pixels gives 384; if that value was never set it stays 0 and the spacer collapses.
        ViewGroup.LayoutParams spaceLp = spaceView.getLayoutParams();
        spaceLp.height = SplashActivity.screenHeight / 5;
        spaceLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        spaceView.setLayoutParams(spaceLp);
        // The listener is attached after loadAd is called, and the ad object is kept in a field so
        // it outlives this method.
        if (NetworkUtils.isOnline(this)) {
            nativeAd = new NativeAd(this, NetworkUtils.fbNativeBigId);
            nativeAd.loadAd();
            nativeAd.setAdListener(new SettingActivityFbAdListener(this));
        } else {
            tempBigLayout.setVisibility(View.GONE);
        }

        findViewById(R.id.rela_save_alum).setOnClickListener(this);
        howToDownloadButton.setOnClickListener(this);
        // Only builds text for display; no folder is created or checked here.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getString(R.string.app_name);
        pathText.setText(path);

        // This row has its own listener rather than a case in onClick, so it plays the blink
        // animation and opens the app list without going through that switch.
        moreAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(LitePalApplication.getContext(), R.anim.blinkanim_11));
                Intent intent = new Intent(SettingActivity.this, MoreAppListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One animation is loaded per click and used by whichever case matches; ids without a case
        // do nothing.
        Animation anim = AnimationUtils.loadAnimation(LitePalApplication.getContext(), R.anim.blinkanim_11);

        switch (view.getId()) {
            case R.id.title_back:
                view.startAnimation(anim);
                finish();
                break;
            case R.id.rate_us:
                view.startAnimation(anim);
                String link;
                // The store package is looked up first; if the lookup throws, the link falls back
                // to the web page for the same package id, so some viewer can still open it.
                try {
                    getPackageManager().getPackageInfo("com.android.vending", 0);
                    link = "market://details?id=" + activity.getPackageName();
                } catch (Exception e) {
                    link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                break;

            case R.id.how_todownload:
                view.startAnimation(anim);
                guide();
                break;

            case R.id.rela_save_alum:
                view.startAnimation(anim);
                // Shares plain text made of the share message followed directly by the store page
                // for this package, offered through a system chooser.
                String saverDescription = getResources().getString(R.string.downloaded_share_text);
                String savePackage = this.activity.getPackageName();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, saverDescription + "https://play.google.com/store/apps/details?id=" + savePackage);
                startActivity(Intent.createChooser(shareIntent, "Choose sharing method"));
                break;
        }
    }

    /**
     * Shows a new help dialog on each call, tagged so the fragment manager can track it.
     */
    private void guide() {
        FragmentManager fragManager = getSupportFragmentManager();
        HelpDialog guideDialog = new HelpDialog();
        guideDialog.show(fragManager, "guide");
    }

}
