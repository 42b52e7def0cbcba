/*
 * Builds a tabbed wallpaper screen: it finds its views, loads a Facebook native banner when
 * online, and sends a token request whose CategoryTokenCallback is given this activity. The views,
 * the pager and the adapter are public fields, so that callback can reach the spinner, the no-data
 * layout and the pager. CategoryPagerAdapter turns a list of categories into one WallpaperFragment
 * page per tab, titled with the category name. The retry button sends the same request again, but
 * only while a network is available.
 */
package com.drasavik.fastVideodownloaderapp.wallpaper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.tabs.TabLayout;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.APIClient;
import com.drasavik.fastVideodownloaderapp.wallpaper.data.Wallpaper_Cate_List;

import app.wallpaper.FacebookAdListener;
import app.wallpaper.CategoryTokenCallback;
import app.wallpaper.WallpaperFragment;

import util.NetworkUtils;

import ads.AdManager;

import java.util.List;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Screen that shows wallpaper categories as tabs. The category list comes back through
 * CategoryTokenCallback, which receives this activity after the token request made in onCreate.
 */
public class WallpaperActivity extends AppCompatActivity {

    public TabLayout tabLayout;

    public String tag = "WallpaperActivity";
    public ProgressBar progressBar;
    public LinearLayout noDataLayout;
    public Button retryButton;
    public ViewPager viewPager;
    public CategoryPagerAdapter categoryAdapter;

    public ImageView backButton;

    public NativeAdLayout facebookAdLayout;
    public TextView facebookAdText;
    public FrameLayout googleAdFrame;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);

        progressBar = (ProgressBar) findViewById(R.id.progress_circular);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
        retryButton = (Button) findViewById(R.id.retry);

        tabLayout = (TabLayout) findViewById(R.id.cat_tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        NativeAdLayout nativeBannerAdContainer = (NativeAdLayout)findViewById(R.id.native_banner_ad_layout_facebook);
        facebookAdLayout = nativeBannerAdContainer;

        TextView orlayout = (TextView)findViewById(R.id.text_view_facebook_native_banner);
        facebookAdText = orlayout;

        FrameLayout frameLayoutGoogle = (FrameLayout)findViewById(R.id.frame_layout_google);
        googleAdFrame = frameLayoutGoogle;

        // Both branches hide the Google frame and the Facebook layout and show the text view. Only
        // the online branch creates and loads a banner, and its events go to FacebookAdListener
        // along with this activity and the ad.
        if (NetworkUtils.isOnline(this)) {
            googleAdFrame.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);
            facebookAdText.setVisibility(View.VISIBLE);

            // Instantiate a NativeBannerAd object.
            NativeBannerAd nativeBannerAd = new NativeBannerAd(this, NetworkUtils.fbNativeBannerId);

            // Set the ad listener
            nativeBannerAd.setAdListener(new FacebookAdListener(this, nativeBannerAd));
            // Request an ad
            nativeBannerAd.loadAd();

        } else {
            googleAdFrame.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);
            facebookAdText.setVisibility(View.VISIBLE);
        }

        // The token request starts before the network check, so it is sent even while offline. Any
        // failure is left to CategoryTokenCallback, and the retry button is the only path back.
        APIClient.getWallpaperTokan().doGetTokan().enqueue(new CategoryTokenCallback(this));

        // This separate connectivity check picks the starting view. When offline, the no-data
        // layout with its retry button is shown. When online, the spinner is shown while the token
        // request is pending.
        if (!isNetworkAvailable()) {
            noDataLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the device is still offline a tap does nothing, and the no-data layout
                // stays shown.
                if (isNetworkAvailable()) {
                    // A fresh call is requested on every retry
                    APIClient.getWallpaperTokan().doGetTokan().enqueue(new CategoryTokenCallback(WallpaperActivity.this));
                }
            }
        });
        AdManager.show();
    }

    /**
     * Returns false when there is no active network, because getActiveNetworkInfo gives null then.
     * Otherwise the network must be both connected and available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }


    /**
     * Gives one page per category, in list order. The list is kept by reference, so it must not
     * change without notifying the adapter.
     */
    public  class CategoryPagerAdapter extends FragmentPagerAdapter {
        public List<Wallpaper_Cate_List.Datum> categories;

        public CategoryPagerAdapter(FragmentManager fm, int behavior, List<Wallpaper_Cate_List.Datum> categories){
            super(fm);
            this.categories = categories;
        }

        @Override
        public int getCount() {
            // The list must be non-null. An empty list gives zero pages and zero tabs.
            return categories.size();
        }


        @Override
        public Fragment getItem(int position){
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position,
            // so the argument is fixed when the fragment is created. The category's index number
            // goes to the new WallpaperFragment under the key catInt.
            String indexNumber = categories.get(position).Wall_indexNumber;
            Fragment fragment = new WallpaperFragment();
            Bundle bundle = new Bundle();
            bundle.putString("catInt", indexNumber);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position){
            // The tab text is the category name from the same list entry that getItem uses for the
            // page.
            return categories.get(position).Wall_category;
        }

    }
}
