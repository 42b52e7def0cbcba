/*
 * Fills the bookmark and history screen's Google frame with a loaded Google native banner. It
 * hides the Facebook native layout and the banner text, inflates the banner layout, and binds
 * headline, body, call to action and icon into a UnifiedNativeAdView. It then swaps that view into
 * the frame. FacebookNativeBannerListener creates this listener when its own ad fails to load.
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
import com.drasavik.fastVideodownloaderapp.activityy.BookmarkAndHistoryActvity;

public class BannerNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

	public final BookmarkAndHistoryActvity activity;

	public BannerNativeAdListener(BookmarkAndHistoryActvity activity) {
		this.activity = activity;
	}

	@Override
	public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

		Log.e("sssssssss", "google nativ banner load.");

		// Only the Google frame stays visible, so the Facebook container and the text are not
		// shown beside this ad.
		activity.nativeAdLayout.setVisibility(View.GONE);
		activity.nativeBannerText.setVisibility(View.GONE);
		activity.googleFrameLayout.setVisibility(View.VISIBLE);

		UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
				.inflate(R.layout.layout_google_native_banner, null);
		adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
		adView.setBodyView(adView.findViewById(R.id.appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
		((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
		((TextView) adView.getBodyView()).setText(ad.getBody());
		((Button) adView.getCallToActionView()).setText(ad.getCallToAction());

		if (ad.getIcon() != null) {
			((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
		}
		// With no icon the view becomes INVISIBLE rather than GONE, so it keeps its space and the
		// layout does not shift.
		adView.getIconView().setVisibility(ad.getIcon() == null ? View.INVISIBLE : View.VISIBLE);
		// setNativeAd comes after the asset views are registered and filled, so the ad is tied to
		// views that already hold its content.
		adView.setNativeAd(ad);
		// Clearing the frame first keeps a single banner in it if this callback runs again.
		activity.googleFrameLayout.removeAllViews();
		activity.googleFrameLayout.addView(adView);
	}
}
