/*
 * Renders a loaded Google unified native ad into the activity's googleAdFrame once the Facebook
 * banner has failed. It hides the Facebook layout and text, then inflates a UnifiedNativeAdView
 * and maps its children to the headline, body, call-to-action and icon roles. After filling those
 * views it attaches the ad object and swaps the view into the frame.
 */
package app.status;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.whatsapp.Whasapp_status_activity;

public class GoogleNativeBannerListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final Whasapp_status_activity activity;

    public GoogleNativeBannerListener(Whasapp_status_activity activity){
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        Log.e("sssssssss","google nativ banner load.");
        activity.facebookAdLayout.setVisibility(View.GONE);
        activity.facebookAdText.setVisibility(View.GONE);
        activity.googleAdFrame.setVisibility(View.VISIBLE);


        // The headline, body, call-to-action and icon views are registered on the ad view, then
        // the three texts are set.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.layout_google_native_banner, null);
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

        // The icon is optional in a unified native ad. INVISIBLE keeps its space, so the texts do
        // not move when no icon is sent.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }



        // Assign native ad object to the native view.
        adView.setNativeAd(unifiedNativeAd);
        // Clearing the frame first means repeated loads replace the ad view instead of stacking
        // views in the frame.
        activity.googleAdFrame.removeAllViews();
        activity.googleAdFrame.addView(adView);

    }
}
