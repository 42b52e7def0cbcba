package app.wallpaper;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.wallpaper.ImageActivity;

import n6.s4_2;
import util.StringUtils;

/**
 * Shows a loaded Google native banner in place of the Facebook one.
 */
public class GoogleNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private final ImageActivity activity;

    public GoogleNativeAdListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(@NonNull UnifiedNativeAd adNativeAd) {
        Log.e(activity.logTag, "google nativ banner load.");
        // The Facebook layout and the fallback text are hidden so only the Google ad shows.
        activity.nativeAdLayout.setVisibility(View.GONE);
        activity.fbBannerText.setVisibility(View.GONE);
        activity.googleAdFrame.setVisibility(View.VISIBLE);
        UnifiedNativeAdView nativeLayout = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_google_native_banner, null);
        Button callToActionVie = (Button) StringUtils.bindCallToAction(adNativeAd, (TextView) StringUtils.bindBody(adNativeAd, (TextView) StringUtils.bindHeadline(nativeLayout, R.id.appinstall_headline1, R.id.appinstall_body, R.id.appinstall_call_to_action, R.id.appinstall_app_icon), nativeLayout), nativeLayout);
        callToActionVie.setText(adNativeAd.b());
        // Without an icon the icon view is kept INVISIBLE, so its space in the layout stays.
        if (((s4_2) adNativeAd).c == null) {
            nativeLayout.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) nativeLayout.getIconView()).setImageDrawable(((s4_2) adNativeAd).c.b_3);
            nativeLayout.getIconView().setVisibility(View.VISIBLE);
        }
        // The ad is set on the view before the view is added to the frame.
        nativeLayout.setNativeAd(adNativeAd);
        // The frame is cleared first so each new ad replaces the one before it.
        activity.googleAdFrame.removeAllViews();
        activity.googleAdFrame.addView(nativeLayout);
    }
}
