package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.Downloded_image_Activity;

import n6.s4_2;
import s5.j_2;

/**
 * Shows a Google native ad in the frame and hides the Audience Network layout and the placeholder
 * text.
 */
public class DownloadedImageGoogleBannerListener implements j_2.a {

    public final Downloded_image_Activity activity;

    public DownloadedImageGoogleBannerListener(Downloded_image_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(j_2 unifiedNativeAd) {
        Log.e("Downloded_image_Act","google nativ banner load.");
        activity.nativeAdLayout.setVisibility(View.GONE);
        activity.nativeBannerText.setVisibility(View.GONE);
        activity.googleFrameLayout.setVisibility(View.VISIBLE);
        // Inflated with no parent, so it has to be added to the frame by hand at the end of the
        // method.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.layout_google_native_banner, null);

        TextView headline = (TextView) d2.a.I(adView, R.id.appinstall_headline1, R.id.appinstall_body,
                R.id.appinstall_call_to_action, R.id.appinstall_app_icon);
        TextView body = (TextView) d2.a.H(unifiedNativeAd, headline, adView);
        Button callToAction = (Button) d2.a.G(unifiedNativeAd, body, adView);
        callToAction.setText(unifiedNativeAd.b());
        // The icon view is hidden when the ad has no icon
        s4_2 nativeAdImpl = (s4_2) unifiedNativeAd;
        // INVISIBLE keeps the icon's space in the row when no icon comes with the ad.
        if (nativeAdImpl.c == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAdImpl.c.b_3);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // The ad is bound before the view is attached, and removeAllViews leaves only one ad view
        // in the frame.
        adView.setNativeAd(unifiedNativeAd);
        activity.googleFrameLayout.removeAllViews();
        activity.googleFrameLayout.addView(adView);
    }
}
