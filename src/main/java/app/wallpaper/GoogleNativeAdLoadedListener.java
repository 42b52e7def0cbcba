/*
 * Shows a loaded Google unified native ad in the wallpaper screen's ad frame. It hides the
 * Facebook container and its text, inflates the banner layout and tells the ad view which child is
 * the headline, body, button and icon. It fills those children from the ad, binds the ad and then
 * swaps the view into the frame.
 */
package app.wallpaper;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.wallpaper.WallpaperActivity;

public class GoogleNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final WallpaperActivity activity;

    public GoogleNativeAdLoadedListener(WallpaperActivity wallpaperActivity) {
        this.activity = wallpaperActivity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        Log.e(this.activity.tag, "google nativ banner load.");
        this.activity.facebookAdLayout.setVisibility(View.GONE);
        this.activity.facebookAdText.setVisibility(View.GONE);
        this.activity.googleAdFrame.setVisibility(View.VISIBLE);
        // Inflated with no parent and attached to the frame only at the end, after it has been
        // filled.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.layout_google_native_banner, null);
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.appinstall_headline1));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.appinstall_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.appinstall_call_to_action));
        // The asset views are registered before setNativeAd, so the ad view knows which child is
        // the headline, body, action and icon when the ad is bound.
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.appinstall_app_icon));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

        // With no icon the view is made INVISIBLE, not removed, so the banner keeps its
        // alignment.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // The frame is cleared first, so only one ad stays in it even if this listener runs more
        // than once.
        this.activity.googleAdFrame.removeAllViews();
        this.activity.googleAdFrame.addView(unifiedNativeAdView);
    }
}
