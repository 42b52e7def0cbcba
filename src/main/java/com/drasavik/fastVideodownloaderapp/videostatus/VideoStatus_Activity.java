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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.tabs.TabLayout;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.APIClient;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.APIInterface;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.CatList;

import app.onlinevideo.FacebookBannerAdListener;
import app.onlinevideo.OnlineVideoFragment;
import app.onlinevideo.TokenCallback;

import util.NetworkUtils;

import g.h_2;

import java.util.List;

import s0.j_2;
import s0.q_2;

import vd.b;

public class VideoStatus_Activity extends h_2
{
    public ProgressBar progressBar;
    public Button retryButton;
    public ImageButton backButton;
    public TextView title_img;
    public com.drasavik.fastVideodownloaderapp.videostatus.VideoStatus_Activity.CategoryPagerAdapter pagerAdapter;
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
        title_img = (TextView) findViewById(R.id.title_text);
        title_img.setText("Video Status");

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

        if (NetworkUtils.isNetworkAvailable(this)) {
            googleFrameLayout.setVisibility(View.GONE);
            facebookNativeAdLayout.setVisibility(View.GONE);
            facebookBannerText.setVisibility(View.VISIBLE);
            NativeBannerAd nativeBannerAdFacebook = new NativeBannerAd(this, NetworkUtils.facebookNativeBannerId);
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

        viewPager.b(new ViewPager.i_2()
        {
            @Override
            public void b(int position, float v, int i1)
            {

            }

            @Override
            public void c(int position)
            {
            }

            // Page changed: hide the keyboard and clear the search field
            @Override
            public void e(int position)
            {
                InputMethodManager inputManager = (InputMethodManager)getSystemService("input_method");
                View view = getCurrentFocus();
                if (view != null)
                {

                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
                }

                if (OnlineVideoFragment.searchField != null && !OnlineVideoFragment.searchField.getText().equals(""))
                {
                    OnlineVideoFragment.searchField.setText("");

                }

            }
        });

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

        v6.a.M();

    }

    public void loadToken()
    {
        progressBar.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
        apiInterface = APIClient.getClient().b(APIInterface.class);
        b tokenCall = apiInterface.doGetTokan();
        tokenCall.q(new TokenCallback(VideoStatus_Activity.this));
    }

    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)
        getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public class CategoryPagerAdapter extends q_2
    {

        public List<CatList.Cat_Data> categories;

        public CategoryPagerAdapter(j_2 fm, int behavior, List<CatList.Cat_Data> categories_temp)
        {

            super(fm);
            this.categories = categories_temp;
        }

        // Number of category pages
        @Override
        public int c()
        {
            return categories.size();
        }

        // Fragment for the category at this position
        @Override
        public Fragment l(int position)
        {

            String someResventValueInt = String.valueOf(categories.get(position).id);
            EditText currentSearchField = OnlineVideoFragment.searchField;


            Log.d("dddd.....", "position   " + someResventValueInt);
            Fragment fragment = new OnlineVideoFragment();
            Bundle bundle = new Bundle();

            bundle.putString("someInt", someResventValueInt);
            fragment.g0(bundle);
            return fragment;
        }

        // Tab title
        @Override
        public CharSequence d(int position)
        {
            return categories.get(position).cat_name;
        }

    }
}
