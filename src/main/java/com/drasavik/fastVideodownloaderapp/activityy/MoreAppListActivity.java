/*
 * Lists other apps from the shared SplashActivity.moreAppList in a two-column grid, shuffling that
 * list each time the screen is created. When the list is null or empty, a text view is shown
 * instead. A native banner ad is requested only when online, and the toolbar back arrow goes
 * through onBackPressed.
 */
package com.drasavik.fastVideodownloaderapp.activityy;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.drasavik.fastVideodownloaderapp.R;

import util.NetworkUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;

import app.ui.MoreAppAdListener;
import app.ui.MoreAppsAdapter;

public class MoreAppListActivity extends AppCompatActivity{
    public RecyclerView appsRecycler;
    public ImageView backButton;
    public TextView internetText;
    public NativeAdLayout nativeAdLayout;
    public TextView nativeBannerText;
    public FrameLayout googleFrameLayout;

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_moreapp_list);
        appsRecycler = (RecyclerView) findViewById(R.id.recycler_view);
        internetText = (TextView) findViewById(R.id.txt_internet);
        backButton = (ImageView) findViewById(R.id.toolbar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreAppListActivity.this.onBackPressed();

            }
        });

        nativeAdLayout = findViewById(R.id.native_banner_ad_layout_fb);
        nativeBannerText = findViewById(R.id.txt_fb_native_banner);
        googleFrameLayout = findViewById(R.id.frame_layout_google_native);
        // Online hides the ad containers and loads a native banner ad; offline shows both ad
        // containers and the banner text without loading anything.
        if (NetworkUtils.isOnline(MoreAppListActivity.this)) {
            googleFrameLayout.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);
            nativeBannerText.setVisibility(View.VISIBLE);
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, NetworkUtils.fbNativeBannerId);
            nativeBannerAd.setAdListener(new MoreAppAdListener(this,nativeBannerAd));
            nativeBannerAd.loadAd();
        }
        else{
            googleFrameLayout.setVisibility(View.VISIBLE);
            nativeAdLayout.setVisibility(View.VISIBLE);
            nativeBannerText.setVisibility(View.VISIBLE);
        }

        // Null and empty lists both fall to the else branch, which shows internetText in place of
        // the grid.
        if (SplashActivity.moreAppList != null && !SplashActivity.moreAppList.isEmpty()) {
            internetText.setVisibility(View.GONE);
            appsRecycler.setVisibility(View.VISIBLE);
            appsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
            // The shuffle reorders the shared static list in place, so other screens reading it,
            // such as the exit screen's grid, also see the new order.
            Collections.shuffle(SplashActivity.moreAppList);
            appsRecycler.setAdapter(new MoreAppsAdapter(this, SplashActivity.moreAppList));
        }
        else{
            internetText.setVisibility(View.VISIBLE);
            appsRecycler.setVisibility(View.GONE);
        }
    }
}
