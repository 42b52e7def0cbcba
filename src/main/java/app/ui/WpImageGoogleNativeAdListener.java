/*
 * Builds the image viewer's Google native banner. It inflates the shared layout, registers and
 * fills the headline, body, call-to-action and icon views, binds the ad, and then makes the result
 * googleAdLayout's only child.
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
import com.drasavik.fastVideodownloaderapp.activityy.Wp_image_Activity;

/**
 * Shows a loaded Google native banner in the image viewer's Google frame and hides the Audience
 * Network layout and the placeholder text.
 */
public class WpImageGoogleNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    /**
     * The image viewer whose Facebook layout, label and Google frame this listener switches.
     */
    public final Wp_image_Activity activity;

    public WpImageGoogleNativeAdListener(Wp_image_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        Log.e("Wp_image_Activity", "google nativ banner load.");
        // The Facebook layout and the label are hidden before the Google frame is shown, so only
        // one banner holds the slot.
        activity.facebookAdLayout.setVisibility(View.GONE);
        activity.facebookAdText.setVisibility(View.GONE);
        activity.googleAdLayout.setVisibility(View.VISIBLE);
        // Inflated with no parent; it joins googleAdLayout only at the end.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.layout_google_native_banner, null);
        // Each asset view is registered so the SDK can tie clicks to it; the casts below rely on
        // the layout's view types.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // An ad without an icon leaves the view INVISIBLE, keeping its space.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // The ad is bound once its asset views are set.
        adView.setNativeAd(unifiedNativeAd);
        // Clearing the frame first keeps a repeated load from adding a second banner.
        activity.googleAdLayout.removeAllViews();
        activity.googleAdLayout.addView(adView);
    }
}
