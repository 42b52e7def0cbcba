/*
 * Fills the activity's Google frame with a native ad once the Google loader started from
 * FacebookBannerAdListener.onError delivers one. It hides the Facebook layout and placeholder text
 * and inflates the banner layout. It then tells the UnifiedNativeAdView which child views hold the
 * headline, body, call to action and icon, copies the ad's assets into them, and swaps the result
 * into googleFrameLayout.
 */
package app.onlinevideo;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.videostatus.VideoStatus_Activity;

public class GoogleNativeBannerListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final VideoStatus_Activity activity;

    public GoogleNativeBannerListener(VideoStatus_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        Log.e("VideoStatus_Activity", "google nativ banner load.");
        this.activity.facebookNativeAdLayout.setVisibility(View.GONE);
        this.activity.facebookBannerText.setVisibility(View.GONE);
        this.activity.googleFrameLayout.setVisibility(View.VISIBLE);
        // With a null parent the root's layout_* attributes are not applied; the frame gives the
        // view default params when addView runs.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.layout_google_native_banner, null);
        // These setters must run before the getter casts below, which return exactly the views
        // registered here.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // A missing icon gives INVISIBLE, which keeps the icon's slot so the text does not
        // move.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Runs after every asset is bound, so the ad is attached to a fully filled view.
        adView.setNativeAd(nativeAd);
        // Removing old children first means a later load replaces the previous ad instead of
        // stacking below it.
        this.activity.googleFrameLayout.removeAllViews();
        this.activity.googleFrameLayout.addView(adView);
    }
}
