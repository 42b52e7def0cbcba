/*
 * Shows video status categories as swipeable pages. onCreate wires up the title bar, a native
 * banner ad, the pager listener and the retry button. It then either shows the offline message or
 * calls loadToken, which sends the token request asynchronously and hands this activity to a
 * TokenCallback for the result. The widgets and the pager adapter are public fields, reachable by
 * code that holds this activity. CategoryPagerAdapter turns each category into a VideoListFragment
 * that gets the category id as its argument.
 */
package com.drasavik.fastVideodownloaderapp.videostatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.tabs.TabLayout;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.APIClient;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.APIInterface;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.CatList;

import app.onlinevideo.FacebookBannerAdListener;
import onlinevideo.VideoListFragment;
import app.onlinevideo.TokenCallback;

import util.NetworkUtils;
import ads.AdManager;

import java.util.List;

import com.drasavik.fastVideodownloaderapp.videostatus.Data.Tokan;
import retrofit2.Call;

public class VideoStatus_Activity extends AppCompatActivity
{
    public ProgressBar progressBar;
    public Button retryButton;
    public ImageButton backButton;
    public TextView titleText;
    public CategoryPagerAdapter pagerAdapter;
    public APIInterface apiInterface;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView noDataText;
    public FrameLayout googleFrameLayout;
    public NativeAdLayout facebookNativeAdLayout;
    public TextView facebookBannerText;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catgroy_activity);

        backButton = (ImageButton) findViewById(R.id.title_back);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("Video Status");

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        facebookNativeAdLayout = findViewById(R.id.native_banner_ad_layout_facebook);
        facebookBannerText = findViewById(R.id.text_view_facebook_native_banner);
        googleFrameLayout = findViewById(R.id.frame_layout_google);

        // Both branches hide the Google frame and the Facebook native layout and show the banner
        // text. A native banner ad is requested only when NetworkUtils reports online, with
        // FacebookBannerAdListener given this activity and the ad.
        if (NetworkUtils.isOnline(this)) {
            googleFrameLayout.setVisibility(View.GONE);
            facebookNativeAdLayout.setVisibility(View.GONE);
            facebookBannerText.setVisibility(View.VISIBLE);
            NativeBannerAd nativeBannerAdFacebook = new NativeBannerAd(this, NetworkUtils.fbNativeBannerId);
            nativeBannerAdFacebook.setAdListener(new FacebookBannerAdListener(this, nativeBannerAdFacebook));
            nativeBannerAdFacebook.loadAd();
        } else {
            googleFrameLayout.setVisibility(View.GONE);
            facebookNativeAdLayout.setVisibility(View.GONE);
            facebookBannerText.setVisibility(View.VISIBLE);

        }

        viewPager = (ViewPager) findViewById(R.id.frameLayout);
        tabLayout = (TabLayout)findViewById(R.id.tabs);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        retryButton = (Button) findViewById(R.id.btn_retry);
        noDataText = (TextView) findViewById(R.id.tv_nodata);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }

            // Page changed: hide the keyboard and clear the search field
            @Override
            public void onPageSelected(int position)
            {
                // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                InputMethodManager inputManager = (InputMethodManager)getSystemService("input_method");
                View view = getCurrentFocus();
                // getCurrentFocus returns null when no view in the window has focus, and then
                // there is no window token to hide the keyboard from.
                if (view != null)
                {

                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // searchField is static, shared with the fragments, and null until something sets
                // it. Clearing it on each page change means a query typed on one page does not
                // stay in the field when another page is shown. The empty check skips setText when
                // there is nothing to clear.
                if (VideoListFragment.searchField != null && !VideoListFragment.searchField.getText().toString().equals(""))
                {
                    VideoListFragment.searchField.setText("");

                }

            }
        });

        // When offline at start no request is made, and the retry button becomes the only way to
        // load.
        if (!isNetworkAvailable())
        {
            progressBar.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(R.string.offline_check_your_internet);
        }
        else
        {
            loadToken();
        }

        retryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Repeats the start-up check, so a tap while still offline only shows the message
                // again and sends nothing.
                if (!isNetworkAvailable())
                {
                    progressBar.setVisibility(View.GONE);
                    retryButton.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.VISIBLE);
                    noDataText.setText(R.string.offline_check_your_internet);
                    return;
                }
                loadToken();
            }
        });

        // Runs at the end of onCreate whether or not a network is available.
        AdManager.show();

    }

    /**
     * Shows the progress bar and hides the retry and message views before the request goes out.
     * The enqueued call runs in the background, and the TokenCallback built with this activity
     * receives its outcome.
     */
    public void loadToken()
    {
        progressBar.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
        // A new client and service are built on every call, including each retry.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<Tokan> tokenCall = apiInterface.doGetTokan();
        tokenCall.enqueue(new TokenCallback(VideoStatus_Activity.this));
    }

    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)
        getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // unavailable here.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Pages follow the order of the given category list, one page per entry.
     */
    public class CategoryPagerAdapter extends FragmentPagerAdapter
    {

        public List<CatList.Cat_Data> categories;

        public CategoryPagerAdapter(FragmentManager fm, int behavior, List<CatList.Cat_Data> categories)
        {

            super(fm);
            this.categories = categories;
        }

        // Number of category pages
        @Override
        public int getCount()
        {
            return categories.size();
        }

        // Fragment for the category at this position
        @Override
        public Fragment getItem(int position)
        {

            // String.valueOf turns the Integer id into text, so id 4 gives "4" and a missing id
            // gives "null".
            String categoryId = String.valueOf(categories.get(position).id);
            EditText currentSearchField = VideoListFragment.searchField;


            Log.d("dddd.....", "position   " + categoryId);
            // FragmentPagerAdapter asks for a fragment only when none exists yet for a position,
            // so a new fragment is made here just for positions it does not already hold.
            Fragment fragment = new VideoListFragment();
            Bundle bundle = new Bundle();

            // The id goes in as a String under the key "someInt", so it has to be read back with
            // that key as a string.
            bundle.putString("someInt", categoryId);
            fragment.setArguments(bundle);
            return fragment;
        }

        // Tab title
        @Override
        public CharSequence getPageTitle(int position)
        {
            return categories.get(position).cat_name;
        }

    }
}
