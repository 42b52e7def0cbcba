/*
 * Shows a loaded Google unified native ad in the downloaded-image screen's googleFrameLayout,
 * hiding nativeAdLayout and nativeBannerText. It inflates layout_google_native_banner, tells the
 * UnifiedNativeAdView which children are headline, body, call to action and icon, copies the ad's
 * assets into those views and then binds the ad. The frame is emptied before the new view goes in,
 * so a second load replaces the banner instead of stacking it.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.Downloded_image_Activity;

public class DownloadedImageGoogleBannerListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final Downloded_image_Activity activity;

    public DownloadedImageGoogleBannerListener(Downloded_image_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        Log.e("Downloded_image_Act","google nativ banner load.");
        activity.nativeAdLayout.setVisibility(View.GONE);
        activity.nativeBannerText.setVisibility(View.GONE);
        activity.googleFrameLayout.setVisibility(View.VISIBLE);
        // Inflated with a null parent, so the root's layout_ attributes are dropped and the
        // frame's default params apply when it is added.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.layout_google_native_banner, null);

        // Asset views are registered before setNativeAd so the SDK knows which view belongs to
        // which asset when it binds.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        TextView headline = (TextView) adView.getHeadlineView();
        headline.setText(unifiedNativeAd.getHeadline());
        TextView body = (TextView) adView.getBodyView();
        body.setText(unifiedNativeAd.getBody());
        Button callToAction = (Button) adView.getCallToActionView();
        callToAction.setText(unifiedNativeAd.getCallToAction());
        // The icon view is hidden when the ad has no icon
        // INVISIBLE keeps the icon's space in the row when no icon comes with the ad.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(unifiedNativeAd);
        activity.googleFrameLayout.removeAllViews();
        activity.googleFrameLayout.addView(adView);
    }
}
