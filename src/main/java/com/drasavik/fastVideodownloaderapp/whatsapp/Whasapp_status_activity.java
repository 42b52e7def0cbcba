/*
 * Shows WhatsApp statuses in two tabs, Image and Video, both built from the same folder path.
 * onCreate sets that static path first, then loads a Facebook native banner when online, builds
 * the pager and its tabs with custom views, and asks for write storage permission when it is
 * missing. The permission result is checked against request code 111, and a grant recreates the
 * activity so the tabs are built again. StatusPagerAdapter passes each fragment the path and a
 * type number: 0 for the Image tab and 1 for the Video tab.
 */
package com.drasavik.fastVideodownloaderapp.whatsapp;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.tabs.TabLayout;
import com.drasavik.fastVideodownloaderapp.R;

import app.status.FbNativeBannerListener;
import app.status.StatusFragment;
import app.status.WaStatusFragment;

import util.NetworkUtils;

import ads.AdManager;

public class Whasapp_status_activity extends AppCompatActivity {

    /**
     * Static and shared by every instance. It is set at the start of each onCreate and read by
     * StatusPagerAdapter.getItem, so pages must not be created before onCreate runs.
     */
    public static String statusDirectory;
    public StatusPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public NativeAdLayout facebookAdLayout;
    public TextView facebookAdText;
    public FrameLayout googleAdFrame;

    @Override
    public void onBackPressed() {
        // The default back action closes the screen. The toolbar's up action also calls this
        // method.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built from the external storage root. For example, /storage/emulated/0 gives
        // /storage/emulated/0/WhatsApp/Media/.Statuses. This runs before the adapter, which reads
        // the field, is created.
        statusDirectory = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses";

        setContentView(R.layout.activity_whatsapp_status);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarWA_Status);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just set as the action bar.
        // The up arrow uses a custom drawable.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_press);

        facebookAdLayout = findViewById(R.id.native_banner_ad_layout_facebook);

        facebookAdText = findViewById(R.id.text_view_facebook_native_banner);

        googleAdFrame = findViewById(R.id.frame_layout_google);

        // Both branches show and hide the same views. Only the online branch loads a banner,
        // handing FbNativeBannerListener this activity and the ad.
        if (NetworkUtils.isOnline(this)) {
            googleAdFrame.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);
            facebookAdText.setVisibility(View.VISIBLE);

            // Instantiate a NativeBannerAd object.
            NativeBannerAd nativeBannerAd = new NativeBannerAd(this, NetworkUtils.fbNativeBannerId);

            // Set the ad listener
            nativeBannerAd.setAdListener(new FbNativeBannerListener(this, nativeBannerAd));
            // Request an ad
            nativeBannerAd.loadAd();

        } else {
            googleAdFrame.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);
            facebookAdText.setVisibility(View.VISIBLE);
        }

        pagerAdapter = new StatusPagerAdapter(getSupportFragmentManager());
        this.viewPager = (ViewPager) findViewById(R.id.container);
        this.viewPager.setAdapter(this.pagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayoutWAViewPager);
        // Creates one tab per adapter page, titled by getPageTitle, so the loop below sees two
        // tabs.
        tabLayout.setupWithViewPager(this.viewPager);
        // Each tab gets a custom view that copies its existing text, which comes from the
        // adapter's page titles. setCustomView refreshes the tab so the custom view appears.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            RelativeLayout tabView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_layout1, tabLayout, false);
            ((TextView) tabView.findViewById(R.id.tab_title)).setText(tab.getText());
            tab.setCustomView(tabView);
        }

        // Runtime permission exists only from API 23, so this branch runs only while the permission
        // is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // True when the user denied the request earlier. The dialog explains first, OK
            // requests again through StoragePermissionListener, and Cancel only closes the dialog.
            if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Write external storage permission is required.");
                builder.setTitle("Please grant permission");
                builder.setPositiveButton("OK", new StoragePermissionListener());
                builder.setNeutralButton("Cancel", null);
                builder.create().show();
            } else {
                // The code 111 must match the check in onRequestPermissionsResult, or a grant will
                // not recreate the screen.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE }, 111);
            }
        }
        AdManager.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The tabs scanned the folder before the grant; rebuilding the screen scans it again.
        if (requestCode == 111 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    /**
     * Used by the rationale dialog's OK button. It ignores which button was pressed and sends the
     * same request with code 111.
     */
    public class StoragePermissionListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            ActivityCompat.requestPermissions(Whasapp_status_activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE }, 111);
        }
    }



    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // onBackPressed has already ended the screen, and the return value comes from the
        // superclass.
        return super.onSupportNavigateUp();
    }

    public class StatusPagerAdapter extends FragmentPagerAdapter {
        public StatusPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count is fixed at 2, and it must match the two cases in getItem() and getPageTitle().
            return 2;
        }

        @Override
        public Fragment getItem(int index) {
            // Index 0 gives a StatusFragment with type 0. Every other index, in practice 1, gives
            // a WaStatusFragment with type 1. Both fragments get the folder path under args_arg1.
            if (index == 0) {
                String directory = Whasapp_status_activity.statusDirectory;
                Bundle bundle = new Bundle();
                bundle.putString("args_arg1", directory);
                bundle.putInt("args_arg2", 0);
                Fragment fragment = new StatusFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
            String directory = Whasapp_status_activity.statusDirectory;
            Bundle bundle = new Bundle();
            bundle.putString("args_arg1", directory);
            bundle.putInt("args_arg2", 1);
            Fragment fragment = new WaStatusFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 is titled Video, which matches the fallthrough in getItem.
            return position == 0 ? "Image" : "Video";
        }
    }
}
