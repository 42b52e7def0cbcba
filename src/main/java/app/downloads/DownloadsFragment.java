/*
 * Shows downloaded media as a two-page tabbed pager: a DownloadsFragment2 page, and a
 * StatusFragment page pointed at an image folder under the public Downloads directory. onCreate
 * reads the requested page index from the host activity's intent. onCreateView then builds the
 * pages and tabs, wires the back button, may open a completed entry in the local video player,
 * sometimes calls AdManager.show, and loads a native banner ad when online. onResume binds
 * DownloadService and onPause unbinds it; the connection publishes the bound service through a
 * static field.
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
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import ads.AdManager;
import common.Logger;
import storage.DownloadManager;
import storage.DownloadStorage;
import util.NetworkUtils;

public class DownloadsFragment extends Fragment implements View.OnClickListener {
    /**
     * Set when the service connects and shared by every instance of this fragment, so other code
     * can reach the service through the class.
     */
    public static DownloadService downloadService = null;
    public HostCallbacks host;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageButton backButton;
    /**
     * Page index requested through the activity intent, 0 by default; onCreateView uses it to
     * choose the starting page.
     */
    public int currentItem = 0;
    /**
     * Replaced with fresh page instances each time onCreateView runs; the pager adapter holds this
     * same array.
     */
    public Fragment fragments[] = new Fragment[2];
    public ServiceConnection connection = new DownloadConnection();
    /**
     * Holds the result of the bindService call in onResume, so onPause only unbinds after a bind
     * request the system accepted.
     */
    public boolean bound;
    public String[] titles = new String[4];

    public FrameLayout googleAdFrame;
    public NativeAdLayout nativeAdLayout;
    public TextView adStatusText;

    /**
     * Applies an SRC_IN filter in the resolved color to each non-null compound drawable, so the
     * icons take that color whatever their original colors. The fragment is only used to resolve
     * the color resource, so it must be attached when this runs.
     */
    public static void tintDrawables(DownloadsFragment downloadsFragment, TextView textView, int colorRes) {

        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(downloadsFragment.getResources().getColor(colorRes), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Registers the headline, body, call-to-action and icon views from the ad layout, fills them
     * from the ad, and hands the ad to the view last, once all its asset views are registered.
     */
    public static void bindNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {


        adView.setHeadlineView(adView.findViewById(com.drasavik.fastVideodownloaderapp.R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(com.drasavik.fastVideodownloaderapp.R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(com.drasavik.fastVideodownloaderapp.R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(com.drasavik.fastVideodownloaderapp.R.id.appinstall_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // INVISIBLE rather than GONE keeps the icon's space, so the rest of the layout does not
        // shift when an ad has no icon.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Receives the binder from the bind request made in onResume and extracts the DownloadService
     * it exposes.
     */
    public class DownloadConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stored statically so the binding's service outlives this fragment instance.
            downloadService = ((DownloadService.DownloadBinder) service).getService();
            Log.e("ssssssssssss", "mService:::::::::" + downloadService);
            Logger.log("service===" + service.toString());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {


        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_downloadded_, container, false);
        Log.e("kkkkkkkkkkkk", "onCreateView::::::");

        // Initialised before the view is built, because AdManager.show may be called later in this
        // method.
        AdManager.init(getContext());
        fragments = new Fragment[2];
        titles = new String[2];
        // The pager's page count comes from this array's length, so it must hold exactly as many
        // titles as there are fragments; a longer array would make getItem index past the
        // fragments.
        titles = new String[]{getResources().getString(R.string.myvideos), "Image"};


        String vidDir = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));

        // Resolves to <public Downloads>/<appFolderName>/<wpImageFolderName>, and is handed to the
        // second page as its folder argument.
        String wpPath = vidDir + File.separator + Mainactivity.appFolderName + File.separator +
                Mainactivity.wpImageFolderName;

        fragments[0] = new DownloadsFragment2();

        Bundle args = new Bundle();
        args.putString("args_arg1", wpPath);
        args.putInt("args_arg2", 0);
        fragments[1] = new StatusFragment();
        fragments[1].setArguments(args);


        tabLayout = view.findViewById(com.drasavik.fastVideodownloaderapp.R.id.tabLayout);
        viewPager = view.findViewById(com.drasavik.fastVideodownloaderapp.R.id.viewPager);
        backButton = view.findViewById(com.drasavik.fastVideodownloaderapp.R.id.title_back);
        backButton.setVisibility(View.VISIBLE);

        // While the activity's download container is showing, back hides it and recolours the
        // bottom tabs: downloads goes gray, home goes to the primary color. Otherwise back closes
        // the whole activity.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Mainactivity.downloadContainer.getVisibility() == View.VISIBLE) {

                    Mainactivity.downloadContainer.setVisibility(View.INVISIBLE);
                    tintDrawables(DownloadsFragment.this, Mainactivity.downloadTab, R.color.Gray6);
                    Mainactivity.downloadTab.setTextColor(getResources().getColor(R.color.Gray6));
                    tintDrawables(DownloadsFragment.this, Mainactivity.homeTab, R.color.primary);
                    Mainactivity.homeTab.setTextColor(getResources().getColor(R.color.primary));
                } else {
                    getActivity().finish();
                }

            }
        });

        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), this.titles, this.fragments));
        // With two pages and a limit of 1, both pages stay created while either one is shown.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Each tab gets an inflated custom view whose title copies the adapter's page title, which
        // is upper-cased.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.tab_layout1, tabLayout, false);
            TextView tabTextView = relativeLayout.findViewById(R.id.tab_title);
            tabTextView.setText(tab.getText());
            tab.setCustomView(relativeLayout);
        }

        // Only a request for page 1 is checked against the stored download entries. For example,
        // currentItem 1 with no entries falls back to page 0 and skips the ad call below.
        boolean hasNoEntries = false;
        if (currentItem == 1) {
            ArrayList<DownloadEntry> entries = DownloadManager.getInstance(getActivity()).getAllEntries();
            hasNoEntries = entries == null || entries.size() <= 0;
        }
        if (hasNoEntries) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(currentItem);

            int min = 0;
            int max = 1;

            Random random = new Random();
            // With min 0 and max 1 this is nextInt(2), so it yields 0 or 1 and AdManager.show runs
            // on about half of these view creations.
            int randomValue = random.nextInt(max - min + 1);
            Log.d("i----", "randome---" + randomValue);
            if (randomValue == 0) {
                AdManager.show();
            }
        }

        DownloadEntry entry = (DownloadEntry) getActivity().getIntent().getSerializableExtra("ENTRY");

        // Only a completed entry opens the player, and only when the first page was requested. The
        // entry is then taken out of the intent, so a rebuilt view does not open it again.
        if (entry != null && entry.status == DownloadEntry.DownloadStatus.completed) {
            // Resolved before the page check, so a completed entry's file is looked up even when
            // no player is opened.
            File file = DownloadStorage.getInstance().getFile(entry.name);

            if (currentItem == 0) {
                Intent intent = new Intent(getContext(), VideoLocalPlayActivity.class);
                intent.putExtra("URL", file.getAbsolutePath());

                startActivity(intent);
                getActivity().getIntent().removeExtra("ENTRY");
            }
        }


        nativeAdLayout = view.findViewById(R.id.native_banner_ad_layout_facebook);
        adStatusText = view.findViewById(R.id.text_view_facebook_native_banner);

        googleAdFrame = view.findViewById(R.id.frame_layout_google);

        // Both branches hide the two ad containers and show the status text; only the online
        // branch requests a native banner ad. Its listener receives this fragment and the ad.
        if (NetworkUtils.isOnline(getContext())) {
            googleAdFrame.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);
            adStatusText.setVisibility(View.VISIBLE);
            NativeBannerAd nativeBannerAd =
                    new NativeBannerAd(
                            getContext(),
                            NetworkUtils.fbNativeBannerId
                    );
            nativeBannerAd.setAdListener(new FbNativeAdListener(this, nativeBannerAd));
            nativeBannerAd.loadAd();
        } else {
            googleAdFrame.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);
            adStatusText.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // host stays unset unless the attaching context implements HostCallbacks.
        if (context instanceof HostCallbacks) {
            host = (HostCallbacks) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("kkkkkkkkkkkk", "oncereatye::::::");

        // The key must match the extra name used by whoever starts the activity, or the default
        // page 0 is used.
        currentItem = getActivity().getIntent().getIntExtra("CURREUNT_ITEM", 0);
        currentItem = getActivity().getIntent().getIntExtra("CURREUNT_ITEM", 0);
        if (currentItem == 2) {
            // Reached only when page 2 was requested; the following steps run only if no download
            // entries are stored.
            ArrayList<DownloadEntry> entries = DownloadManager.getInstance(getActivity()).getAllEntries();
            if (entries == null || entries.size() <= 0) {
                // The pager only exists once the view has been created.
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }

                DownloadEntry entry = (DownloadEntry) getActivity().getIntent().getSerializableExtra("ENTRY");

                if (entry != null && entry.status == DownloadEntry.DownloadStatus.completed) {
                    File file = DownloadStorage.getInstance().getFile(entry.name);

                    if (currentItem == 0) {
                        Intent intent = new Intent(getContext(), VideoLocalPlayActivity.class);
                        intent.putExtra("URL", file.getAbsolutePath());

                        startActivity(intent);
                    }
                }

            }

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unbinding only when onResume's bind succeeded, whether or not the connection has
        // arrived yet.
        if (bound)
            getActivity().unbindService(connection);
    }

    @Override
    public void onResume() {
        super.onResume();
        // BIND_AUTO_CREATE starts the service if it is not running. The service object arrives
        // later, through DownloadConnection.
        bound = getActivity().bindService(
                new Intent(getActivity(), DownloadService.class),
                connection,
                Context.BIND_AUTO_CREATE
        );
    }


    /**
     * Marker type for the hosting context; it declares no methods, and onAttach keeps the context
     * as host only when it implements this.
     */
    public interface HostCallbacks {

    }

    /* ViewPageAdapter */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public String[] titles;
        public Fragment[] fragments;

        /**
         * Keeps references to the caller's arrays rather than copies, so later changes to them are
         * visible to the adapter.
         */
        public TabPagerAdapter(FragmentManager fragmentManager, String[] titles, Fragment[] fragments) {
            super(fragmentManager);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // The page count follows the titles array, so fragments must be at least as long.
            return this.titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position inside the array; for example, "Image" is shown as
            // "IMAGE".
            return this.titles[position % this.titles.length].toUpperCase();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in onCreateView instead of creating new ones, so each
            // position always maps to the same page object.
            return this.fragments[position];
        }
    }
}
