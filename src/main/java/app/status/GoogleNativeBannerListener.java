package app.status;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.whatsapp.Whasapp_status_activity;

import helpers.StringUtils;
import n6.s4_2;

/**
 * Shows a loaded Google native banner in googleAdFrame and hides the Facebook layout and the
 * placeholder text.
 */
public class GoogleNativeBannerListener implements s5.j_2.a {

    public final Whasapp_status_activity activity;

    public GoogleNativeBannerListener(Whasapp_status_activity whasapp_status_activity){
        activity= whasapp_status_activity;
    }

    @Override
    public void a(s5.j_2 unifiedNativeAd) {
        Log.e("sssssssss","google nativ banner load.");
        activity.facebookAdLayout.setVisibility(View.GONE);
        activity.facebookAdText.setVisibility(View.GONE);
        activity.googleAdFrame.setVisibility(View.VISIBLE);


        // The nested StringUtils calls bind the headline, body and call-to-action views in turn,
        // then set the call-to-action text.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.layout_google_native_banner, null);
        ((Button) StringUtils.findCallToActionView(unifiedNativeAd,
                (TextView) StringUtils.findBodyView(unifiedNativeAd,
                (TextView) StringUtils.findHeadlineView(adView, R.id.appinstall_headline1, R.id.appinstall_body,
                R.id.appinstall_call_to_action, R.id.appinstall_app_icon), adView), adView)).setText(unifiedNativeAd.b());

        s4_2 uad = (s4_2) unifiedNativeAd;
        // With no icon the view is made INVISIBLE rather than GONE, so the banner keeps the icon's
        // space.
        if (uad.c == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(uad.c.b_3);
            adView.getIconView().setVisibility(View.VISIBLE);
        }



        // Assign native ad object to the native view.
        adView.setNativeAd(unifiedNativeAd);
        // Cleared first so repeated loads replace the banner instead of stacking views in the
        // frame.
        activity.googleAdFrame.removeAllViews();
        activity.googleAdFrame.addView(adView);

    }
}
