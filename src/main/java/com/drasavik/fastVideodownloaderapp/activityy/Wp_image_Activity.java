/*
 * Shows the images in StatusFragment.statusList full screen in a swipeable pager, starting at the
 * position passed in the "positionnn" extra. StatusImageAdapter builds the pages from that shared
 * list, so the pager shows whatever the list holds when the activity is created. onCreate also
 * builds folderPath and, when online, requests a Facebook native banner ad. Going back sends a
 * local "TAG_REFRESH_Image" broadcast.
 */
package com.drasavik.fastVideodownloaderapp.activityy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.status.StatusFragment;
import app.ui.StatusImageAdapter;
import app.ui.WpImageAdListener;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.drasavik.fastVideodownloaderapp.R;

import util.NetworkUtils;

import java.util.ArrayList;

public class Wp_image_Activity extends AppCompatActivity {

    public StatusImageAdapter adapter;
    /**
     * Starts zero-based from the "positionnn" extra, default 0; after a swipe it holds the
     * selected index plus one, e.g. page 2 gives 3.
     */
    public int currentPosition;
    public ImageView backButton;

    /**
     * Static, so other classes can read it once any instance has run onCreate; built as
     * Downloads/<app_name>/<wpImageFolderName>.
     */
    public static String folderPath;
    public ViewPager viewPager;
    public NativeAdLayout facebookAdLayout;
    public FrameLayout googleAdLayout;
    public TextView facebookAdText;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // LocalBroadcastManager delivers this only to receivers registered inside this app's
        // process; it is sent after super.onBackPressed() has started finishing the activity.
        LocalBroadcastManager.getInstance(Wp_image_Activity.this).sendBroadcast(new Intent("TAG_REFRESH_Image"));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image);
        new ArrayList<>();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getString(R.string.app_name) + "/"+Mainactivity.wpImageFolderName;
        facebookAdLayout = findViewById(R.id.native_banner_ad_layout_facebook);
        facebookAdText = findViewById(R.id.text_view_facebook_native_banner);
        googleAdLayout = findViewById(R.id.frame_layout_google);

        // Both branches hide the two ad containers and show the Facebook text view; only when
        // online is a NativeBannerAd requested, with WpImageAdListener given this activity and the
        // ad to handle the load result.
        if (NetworkUtils.isOnline(this)) {
            googleAdLayout.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);
            facebookAdText.setVisibility(View.VISIBLE);

            NativeBannerAd nativeBannerAd = new NativeBannerAd(this, NetworkUtils.fbNativeBannerId);
            nativeBannerAd.setAdListener(new WpImageAdListener(this, nativeBannerAd));
            nativeBannerAd.loadAd();
        }else {
            googleAdLayout.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);
            facebookAdText.setVisibility(View.VISIBLE);
        }

        new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            currentPosition = intent.getIntExtra("positionnn", 0);
            intent.getStringExtra("image");
            intent.getStringExtra("atype");
        }
        // The adapter is given the shared static list itself, so that list's contents decide which
        // pages exist.
        adapter = new StatusImageAdapter(this, StatusFragment.statusList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = Integer.parseInt(String.valueOf(position + 1));
            }
        });
    }
}
