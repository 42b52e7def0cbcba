/*
 * Renders a loaded Google unified native ad into ImageActivity's adContainerView. It hides the
 * Facebook native layout and the fallback text, inflates a native banner layout, binds the
 * headline, body, call-to-action and icon views, and replaces whatever the container held with the
 * new view. FacebookNativeAdListener registers it when the Facebook ad fails to load.
 */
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

public class GoogleNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private final ImageActivity activity;

    public GoogleNativeAdListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(@NonNull UnifiedNativeAd adNativeAd) {
        Log.e(activity.logTag, "google nativ banner load.");
        activity.nativeAdLayout.setVisibility(View.GONE);
        activity.FBTextView.setVisibility(View.GONE);
        activity.adContainerView.setVisibility(View.VISIBLE);
        UnifiedNativeAdView nativeLayout = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_google_native_banner, null);
        // Asset views are registered with UnifiedNativeAdView before setNativeAd so the SDK knows
        // which views belong to the ad.
        nativeLayout.setHeadlineView(nativeLayout.findViewById(R.id.appinstall_headline1));
        nativeLayout.setBodyView(nativeLayout.findViewById(R.id.appinstall_body));
        nativeLayout.setCallToActionView(nativeLayout.findViewById(R.id.appinstall_call_to_action));
        nativeLayout.setIconView(nativeLayout.findViewById(R.id.appinstall_app_icon));
        ((TextView) nativeLayout.getHeadlineView()).setText(adNativeAd.getHeadline());
        ((TextView) nativeLayout.getBodyView()).setText(adNativeAd.getBody());
        Button callToActionVie = (Button) nativeLayout.getCallToActionView();
        callToActionVie.setText(adNativeAd.getCallToAction());
        // When the ad has no icon, the icon view is made INVISIBLE, which keeps its space in the
        // banner layout.
        if (adNativeAd.getIcon() == null) {
            nativeLayout.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) nativeLayout.getIconView()).setImageDrawable(adNativeAd.getIcon().getDrawable());
            nativeLayout.getIconView().setVisibility(View.VISIBLE);
        }
        nativeLayout.setNativeAd(adNativeAd);
        // Clearing the container first keeps a repeated load from stacking several ad views.
        activity.adContainerView.removeAllViews();
        activity.adContainerView.addView(nativeLayout);
    }
}
