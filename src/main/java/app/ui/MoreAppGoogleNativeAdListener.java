/*
 * Fills the shared Google native banner layout with the loaded ad's headline, body, call to action
 * and icon. It then binds the ad to that layout and puts the result in place of whatever
 * googleFrameLayout held.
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
import com.drasavik.fastVideodownloaderapp.activityy.MoreAppListActivity;

/**
 * Shows a Google native banner on the more-apps screen, the fallback when the Audience Network
 * banner fails, and hides the Audience Network layout and the placeholder text.
 */
public class MoreAppGoogleNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    /**
     * The screen whose three ad views this listener switches.
     */
    public final MoreAppListActivity activity;

    public MoreAppGoogleNativeAdListener(MoreAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        Log.e("MoreAppActivity", "google nativ banner load.");
        activity.nativeAdLayout.setVisibility(View.GONE);
        activity.nativeBannerText.setVisibility(View.GONE);
        activity.googleFrameLayout.setVisibility(View.VISIBLE);
        // Inflated without a parent, since it is added to googleFrameLayout only after it is
        // filled.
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

        // With no icon, the view is made INVISIBLE, so its space stays and the text keeps its
        // place.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // The ad is bound after the asset views are set up.
        adView.setNativeAd(unifiedNativeAd);
        // The old views are removed first, so a second load does not stack two banners.
        activity.googleFrameLayout.removeAllViews();
        activity.googleFrameLayout.addView(adView);
    }
}
