/*
 * Screen with two tabs, bookmarks and history, each a fragment in a ViewPager tied to a TabLayout
 * under the base activity's title bar. initViews builds index-aligned title and fragment arrays
 * and hands them to a FragmentPagerAdapter. It then gives every tab a custom view that shows the
 * adapter's upper-cased title. It also sets up the native banner ad area and loads an ad only when
 * the device is online. The title bar's back button finishes the screen through onClick.
 */
package com.drasavik.fastVideodownloaderapp.activityy;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.tabs.TabLayout;
import com.drasavik.fastVideodownloaderapp.R;

import base.BaseActivity;
import app.ui.FacebookNativeBannerListener;
import app.bookmark.BookmarkFragment;
import app.history.HistoryFragment;
import util.NetworkUtils;

public class BookmarkAndHistoryActvity extends BaseActivity  implements View.OnClickListener {
    /**
     * Index-aligned with titles: entry i is the page whose title is titles[i]; both arrays are
     * rebuilt in initViews.
     */
    public Fragment[] fragments = new Fragment[2];
    public String[] titles = new String[2];
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public NativeAdLayout nativeAdLayout;
    public TextView nativeBannerText;
    public FrameLayout googleFrameLayout;

    @SuppressLint("WrongConstant")
    @Override
    public void initViews() {
        initTitleBar();
        // The activity is its own click listener; onClick acts only on the back button.
        this.titleBack.setOnClickListener(this);
        this.titleText.setText(getResources().getString(R.string.bookmark_history));

        // Title text and back button stay visible; only the menu control is removed from layout.
        this.titleMenu.setVisibility(View.GONE);

        fragments = new Fragment[2];
        titles = new String[2];
        // Order must match the fragments below: index 0 is the sites title for BookmarkFragment,
        // index 1 the history title for HistoryFragment.
        titles = new String[]{getResources().getString(R.string.videoSites),getResources().getString(R.string.history)};
        fragments[0] = new BookmarkFragment();
        fragments[1] = new HistoryFragment();

        nativeAdLayout = findViewById(R.id.native_banner_ad_layout_facebook);
        nativeBannerText = findViewById(R.id.text_view_facebook_native_banner);
        googleFrameLayout = findViewById(R.id.frame_layout_google);
        // Both branches leave the ad containers hidden and the banner text shown; only when online
        // is a native banner requested, with a listener given this activity and the ad object.
        if (NetworkUtils.isOnline(BookmarkAndHistoryActvity.this)) {
            googleFrameLayout.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);
            nativeBannerText.setVisibility(View.VISIBLE);
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, NetworkUtils.fbNativeBannerId);
            nativeBannerAd.setAdListener(new FacebookNativeBannerListener(this,nativeBannerAd));
            nativeBannerAd.loadAd();
        }
        else{
            googleFrameLayout.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);
            nativeBannerText.setVisibility(View.VISIBLE);
        }

        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.viewPager.setAdapter(new TitlePagerAdapter(getSupportFragmentManager(), this.titles, this.fragments));
        // A limit of 2 covers every other page of this two-page pager, so neither fragment's view
        // is torn down when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // Runs after setupWithViewPager, which makes one tab per adapter page, so there are two
        // tabs and getTabAt returns a tab for each index here.
        for (int i = 0; i < this.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = this.tabLayout.getTabAt(i);
            // Each tab gets its own inflated layout, not attached to tabLayout at inflate time,
            // and its tab_title shows the tab's text, which is the upper-cased page title.
            tab.setCustomView((RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_layout1, tabLayout, false));
            ((TextView) tab.getCustomView().findViewById(R.id.tab_title)).setText(tab.getText());
        }
        // Gravity and mode are applied after the custom views are in place.
        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_bookmark_and_history);
    }

    @Override
    public void initData() {
    }

    public class TitlePagerAdapter extends FragmentPagerAdapter {
        public Fragment[] fragments;
        public String[] titles;

        public TitlePagerAdapter(FragmentManager fm, String[] titles, Fragment[] fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // The page count comes from titles alone, so fragments must be at least as long as
            // titles or getItem throws.
            return this.titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo wraps the index: with two titles, position 3 gives titles[1],
            // upper-cased.
            return this.titles[position % this.titles.length].toUpperCase();
        }

        /**
         * Unlike getPageTitle, this has no wrap-around: a position past the last fragment throws.
         */
        @Override
        public Fragment getItem(int position) {
            return this.fragments[position];
        }
    }

    /**
     * Only the title bar's back button is handled; clicks from other views do nothing.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.title_back)
            finish();

    }
}
