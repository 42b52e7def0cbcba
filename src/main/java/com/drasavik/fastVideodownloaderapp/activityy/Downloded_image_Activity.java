/*
 * Swipeable viewer for a list of WAStatus items passed in the launching intent, opened at a chosen
 * index. It also requests a native banner ad when online. It builds the download folder path under
 * the public Downloads directory, then the app name, then Mainactivity.wpImageFolderName. That
 * path is stored both on the instance and in a static field other code can read, and the folder is
 * created if it is missing.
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
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.bean.WAStatus;

import util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;

import app.ui.DownloadedImageFbBannerListener;
import app.ui.StatusPagerAdapter;

public class Downloded_image_Activity extends AppCompatActivity {
    /**
     * Static, so the path outlives this activity instance; it is empty until onCreate runs once.
     */
    public static String sharedDownloadPath = "";
    /**
     * Holds the index to open at, read from the intent and handed to the pager after the adapter
     * is set.
     */
    public int position = 0;
    public StatusPagerAdapter adapter;
    public ArrayList<WAStatus> statuses;
    public ImageView backButton;
    public ViewPager viewPager;
    public String downloadPath;
    public NativeAdLayout nativeAdLayout;
    public TextView nativeBannerText;
    public FrameLayout googleFrameLayout;

    public Downloded_image_Activity() {
        // Starts empty and is filled in at the end of onCreate.
        this.downloadPath = "";
    }

    @Override
    public void onBackPressed(){
        // The default back action closes this screen.
        super.onBackPressed();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        statuses = new ArrayList<>();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Downloded_image_Activity.this.onBackPressed();
            }
        });
        ArrayList arrayList=new ArrayList();
        Intent intent = getIntent();
        // Extras: "positionnn" is the start index, defaulting to 0, and "arraylist_d" the
        // serialized status list that replaces the empty list made above.
        if (intent != null) {
            this.position = intent.getIntExtra("positionnn", 0);
            statuses = (ArrayList<WAStatus>) intent.getSerializableExtra("arraylist_d");
        }

        nativeAdLayout = findViewById(R.id.native_banner_ad_layout_facebook);
        nativeBannerText = findViewById(R.id.text_view_facebook_native_banner);
        googleFrameLayout = findViewById(R.id.frame_layout_google);
        // Both branches hide the ad containers and show the banner text; only the online branch
        // creates and loads a native banner ad.
        if (NetworkUtils.isOnline(Downloded_image_Activity.this)) {
            googleFrameLayout.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);
            nativeBannerText.setVisibility(View.VISIBLE);
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, NetworkUtils.fbNativeBannerId);
            nativeBannerAd.setAdListener(new DownloadedImageFbBannerListener(this,nativeBannerAd));
            nativeBannerAd.loadAd();
        }
        else{
            googleFrameLayout.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);
            nativeBannerText.setVisibility(View.VISIBLE);
        }

        // The adapter gets this activity and the status list from the intent.
        this.adapter = new StatusPagerAdapter(this, statuses);
        this.viewPager.setAdapter(this.adapter);
        // Set after the adapter, so the index is resolved against the loaded pages.
        this.viewPager.setCurrentItem(this.position);
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {

            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                Downloded_image_Activity.this.position = Integer.parseInt("" + (position + 1));
            }
        });
        // Example path: the public Downloads directory, then the app_name string, then the image
        // folder name, joined with "/".
        this.downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getString(R.string.app_name) + "/" + Mainactivity.wpImageFolderName;
        sharedDownloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getString(R.string.app_name) + "/" + Mainactivity.wpImageFolderName;
        File dirs = new File(this.downloadPath);
        // mkdirs also creates any missing parent folders, such as the app-name folder under
        // Downloads.
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
    }


}
