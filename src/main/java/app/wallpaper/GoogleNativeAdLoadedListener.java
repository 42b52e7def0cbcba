package app.wallpaper;

import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.wallpaper.WallpaperActivity;

import n6.s4_2;
import s5.j_2;
import util.StringUtils;

/**
 * Renders a loaded Google native ad into the Google frame and hides the Facebook containers.
 */
public class GoogleNativeAdLoadedListener implements j_2.a {
    public final WallpaperActivity activity;

    public GoogleNativeAdLoadedListener(WallpaperActivity wallpaperActivity) {
        this.activity = wallpaperActivity;
    }

    @Override
    public void a(j_2 unifiedNativeAd) {
        Log.e(this.activity.tag, "google nativ banner load.");
        this.activity.facebookAdLayout.setVisibility(8);
        this.activity.facebookAdText.setVisibility(8);
        this.activity.googleAdFrame.setVisibility(0);
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.layout_google_native_banner, null);
        ((Button) StringUtils.fillBody(unifiedNativeAd, (TextView) StringUtils.fillHeadline(unifiedNativeAd, (TextView) StringUtils.bindAdViews(unifiedNativeAdView, R.id.appinstall_headline1, R.id.appinstall_body, R.id.appinstall_call_to_action, R.id.appinstall_app_icon), unifiedNativeAdView), unifiedNativeAdView)).setText(unifiedNativeAd.b());

        // With no icon the view is made INVISIBLE (4), not removed, so the banner keeps its
        // alignment.
        if (((s4_2) unifiedNativeAd).c == null) {
            unifiedNativeAdView.getIconView().setVisibility(4);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(((s4_2) unifiedNativeAd).c.b_3);
            unifiedNativeAdView.getIconView().setVisibility(0);
        }
        // setNativeAd runs after the asset views are filled, and then the frame is cleared so only
        // one ad view remains.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        this.activity.googleAdFrame.removeAllViews();
        this.activity.googleAdFrame.addView(unifiedNativeAdView);
    }
}
