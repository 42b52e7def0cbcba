package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.BookmarkAndHistoryActvity;

import n6.s4_2;

/**
 * Renders a Google native banner, the fallback when the Facebook banner fails.
 */
public class BannerNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

	public final BookmarkAndHistoryActvity activity;

	public BannerNativeAdListener(BookmarkAndHistoryActvity activity) {
		this.activity = activity;
	}

	@Override
	public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

		Log.e("sssssssss", "google nativ banner load.");

		// The Facebook layout and the placeholder text are hidden so only this ad shows.
		activity.nativeAdLayout.setVisibility(View.GONE);
		activity.nativeBannerText.setVisibility(View.GONE);
		activity.googleFrameLayout.setVisibility(View.VISIBLE);

		UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
				.inflate(R.layout.layout_google_native_banner, null);
		((Button) d2.a.G(ad,
				(TextView) d2.a.H(ad,
				(TextView) d2.a.I(adView, R.id.appinstall_headline1,
				R.id.appinstall_body, R.id.appinstall_call_to_action, R.id.appinstall_app_icon), adView), adView))
				.setText(ad.b());

		if (((s4_2) ad).c != null) {
			((ImageView) adView.getIconView()).setImageDrawable(((s4_2) ad).c.b_3);
		}
		// A missing icon is INVISIBLE, keeping its space so the text stays aligned.
		adView.getIconView().setVisibility(((s4_2) ad).c == null ? View.INVISIBLE : View.VISIBLE);
		adView.setNativeAd(ad);
		// Clearing first leaves exactly one ad in the frame.
		activity.googleFrameLayout.removeAllViews();
		activity.googleFrameLayout.addView(adView);
	}
}
