/*
 * Hosts the download progress screen: a single-tab ViewPager holding a DownloadProgressFragment, a
 * back button that switches Mainactivity's tab highlighting, and a native banner slot filled by
 * the ad listeners. The tab to open comes from an int extra of the activity intent read in
 * onCreate, and a completed "ENTRY" extra may launch VideoLocalPlayActivity. onResume binds
 * DownloadService and onPause unbinds it, with the binder's service stored in a static field. The
 * banner starts with a Facebook request whose listener may fall back to Google; all three
 * listeners change the public bannerAdLayout, googleAdFrame and facebookBannerText fields
 * directly.
 */
package app.downloads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;
import com.drasavik.fastVideodownloaderapp.activityy.VideoLocalPlayActivity;
import com.drasavik.fastVideodownloaderapp.downloader.core.DownloadService;
import com.drasavik.fastVideodownloaderapp.downloader.entities.DownloadEntry;

import ads.AdManager;
import common.Logger;
import storage.DownloadManager;
import storage.DownloadStorage;
import util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class ProgressFragment extends Fragment implements View.OnClickListener {

    /**
     * One connection object per fragment, reused for every bind and unbind so unbindService gets
     * the same instance that was bound.
     */
    public ServiceConnection serviceConnection = new DownloadServiceConnection();
    public boolean bound;
    public ProgressHost host;
    public ImageButton backButton;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Static, so the last bound service is shared by every instance and stays set after unbind or
     * disconnect; null until the first connection arrives.
     */
    public static DownloadService downloadService;
    /**
     * Requested tab index, set in onCreate from the intent; 0 when the extra is absent.
     */
    public int currentItem = 0;
    /**
     * Replaced with fresh one-element arrays in each onCreateView, so a rebuilt view gets a new
     * DownloadProgressFragment.
     */
    public Fragment[] fragments = new Fragment[1];
    public String[] titles = new String[1];

    @Override
    public void onClick(View v) {

    }

    /**
     * The page count comes from titles, so fragments must be at least as long as titles or getItem
     * throws for the last positions.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public Fragment[] fragments;
        public String[] titles;

        public TabPagerAdapter(FragmentManager fragmentManager, String[] pageTitles, Fragment[] pageFragments) {
            super(fragmentManager);
            titles = pageTitles;
            fragments = pageFragments;
        }

        @Override
        public int getCount() {
            return this.titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside titles; with one title every position maps to the
            // upper-cased "Progress".
            return this.titles[position % this.titles.length].toUpperCase();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments[position];
        }
    }

    /**
     * Has no methods; onAttach keeps the context as host only when it implements this, otherwise
     * host stays null.
     */
    public interface ProgressHost {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_progress, viewGroup, false);
        Log.e("kkkkkkkkkkkk", "onCreateView::::::");
        // AdManager is set up here, before the random AdManager.show call further down in this
        // method.
        AdManager.init(getContext());
        fragments = new Fragment[1];
        titles = new String[1];
        titles = new String[]{"Progress"};
        fragments[0] = new DownloadProgressFragment();
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        backButton = view.findViewById(R.id.title_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Acts only while Mainactivity's download container is visible: it hides it and
                // moves the highlight colour from the download tab back to the home tab.
                if (Mainactivity.downloadContainer.getVisibility() == View.VISIBLE) {
                    Mainactivity.downloadContainer.setVisibility(View.INVISIBLE);
                    tintCompoundDrawables(ProgressFragment.this, Mainactivity.downloadTab, R.color.Gray6);
                    Mainactivity.downloadTab.setTextColor(getResources().getColor(R.color.Gray6));
                    tintCompoundDrawables(ProgressFragment.this, Mainactivity.homeTab, R.color.primary);
                    Mainactivity.homeTab.setTextColor(getResources().getColor(R.color.primary));
                }
            }
        });
        // The child fragment manager ties the page fragment to this fragment's lifecycle rather
        // than the activity's.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), titles, fragments));
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        ArrayList<DownloadEntry> entries;
        // Worked cases: currentItem 0 or 2 passes at once; currentItem 1 passes only when
        // DownloadManager has at least one entry, else the pager goes to tab 0 and no ad is shown.
        // With one page, ViewPager clamps any larger index to 0.
        if (currentItem != 1 || ((entries = DownloadManager.getInstance(getActivity()).getAllEntries()) != null && entries.size() > 0)) {
            viewPager.setCurrentItem(currentItem);
            // nextInt(2) returns 0 or 1, so AdManager.show runs on about half of view
            // creations.
            int nextInt = new Random().nextInt(2);
            Log.d("i----", "randome---" + nextInt);
            if (nextInt == 0) {
                AdManager.show();
            }
        } else {
            viewPager.setCurrentItem(0);
        }
        // A completed entry passed in the launching intent opens straight in the local player, but
        // only when the requested tab is 0; it is then taken out of the intent, so a rebuilt view
        // does not open it again.
        DownloadEntry downloadEntry = (DownloadEntry) getActivity().getIntent().getSerializableExtra("ENTRY");
        if (downloadEntry != null && downloadEntry.status == DownloadEntry.DownloadStatus.completed) {
            File file = DownloadStorage.getInstance().getFile(downloadEntry.name);
            if (currentItem == 0) {
                Intent intent = new Intent(getContext(), VideoLocalPlayActivity.class);
                intent.putExtra("URL", file.getAbsolutePath());
                startActivity(intent);
                getActivity().getIntent().removeExtra("ENTRY");
            }
        }

        // The banner fields are assigned here, before the Facebook request starts, because its
        // listener and the Google fallback listeners read them.
        NativeAdLayout nativeAdLayout = (NativeAdLayout) view.findViewById(R.id.native_banner_ad_layout_facebook);
        bannerAdLayout = nativeAdLayout;
        facebookBannerText = (TextView) view.findViewById(R.id.text_view_facebook_native_banner);
        googleAdFrame = (FrameLayout) view.findViewById(R.id.frame_layout_google);
        // Both branches set the same visibility, with only the placeholder text shown; only when
        // online does an ad request follow, and its listener then picks which view to reveal.
        if (NetworkUtils.isOnline(getContext())) {
            googleAdFrame.setVisibility(View.GONE);
            bannerAdLayout.setVisibility(View.GONE);
            facebookBannerText.setVisibility(View.VISIBLE);
            NativeBannerAd nativeBannerAd = new NativeBannerAd(getContext(), NetworkUtils.fbNativeBannerId);
            nativeBannerAd.setAdListener(new FacebookBannerAdListener(this, nativeBannerAd));
            nativeBannerAd.loadAd();
        } else {
            googleAdFrame.setVisibility(View.GONE);
            bannerAdLayout.setVisibility(View.GONE);
            facebookBannerText.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public NativeAdLayout bannerAdLayout;
    public FrameLayout googleAdFrame;
    public TextView facebookBannerText;

    /**
     * Stores the bound service in the static downloadService; a binder of another type makes the
     * cast throw, which is swallowed and leaves the field unchanged.
     */
    public class DownloadServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                downloadService = ((DownloadService.DownloadBinder) service).getService();
                Log.e("ssssssssssss", "mService:::::::::" + downloadService);
                Logger.log("service===" + service.toString());
            } catch (Exception ignored) {
            }
        }

        /**
         * Does nothing, so downloadService keeps pointing at the disconnected service.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unbinds only when onResume's bindService succeeded, whether or not the connection has
        // arrived yet.
        if (bound) {
            getActivity().unbindService(serviceConnection);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds on each onResume call with BIND_AUTO_CREATE, so the service is created if it is not
        // running. onPause pairs this with an unbind.
        bound = getActivity().bindService(new Intent(getActivity(), DownloadService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProgressHost) {
            this.host = (ProgressHost) context;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.e("kkkkkkkkkkkk", "oncereatye::::::");
        // The extra key must match, as written, the key the launching code puts in the intent.
        currentItem = getActivity().getIntent().getIntExtra("CURREUNT_ITEM", 0);
        // getActivity() must already return a host at this point. The call reads the same extra twice with
        // identical results.
        currentItem = getActivity().getIntent().getIntExtra("CURREUNT_ITEM", 0);
        ArrayList<DownloadEntry> entries;
        // viewPager is assigned only in onCreateView, which runs after onCreate, so the pager is
        // only moved here once it exists.
        if (currentItem == 2 && ((entries = DownloadManager.getInstance(getActivity()).getAllEntries()) == null || entries.size() <= 0)) {
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
            DownloadEntry downloadEntry = (DownloadEntry) getActivity().getIntent().getSerializableExtra("ENTRY");
            if (downloadEntry != null && downloadEntry.status == DownloadEntry.DownloadStatus.completed) {
                File file = DownloadStorage.getInstance().getFile(downloadEntry.name);
                if (currentItem == 0) {
                    Intent intent = new Intent(getContext(), VideoLocalPlayActivity.class);
                    intent.putExtra("URL", file.getAbsolutePath());
                    startActivity(intent);
                }
                return;
            }
        }
    }

    /**
     * Tints every non-null compound drawable of the text view (left, top, right, bottom) with the
     * colour resource; SRC_IN keeps each drawable's shape and alpha but replaces its colours. The
     * fragment is used only to resolve the colour, so it must be attached.
     */
    public static void tintCompoundDrawables(ProgressFragment progressFragment, TextView textView, int colorRes) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(progressFragment.getResources().getColor(colorRes), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Binds the headline, body, call-to-action and icon views by id, so the inflated layout must
     * hold those ids as a TextView, TextView, Button and ImageView; setNativeAd comes last, after
     * the asset views are registered and filled.
     */
    public static void populateNativeAd(UnifiedNativeAd nativeAd,
                                        UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        Button callToActionView = (Button) adView.getCallToActionView();

        callToActionView.setText(nativeAd.getCallToAction());
        // A missing icon is hidden with INVISIBLE so its space stays in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }
}
