/*
 * Drives the bookmark and history screen's native banner from a Facebook NativeBannerAd and falls
 * back to a Google native banner. On load it hides the Google frame and banner text, inflates the
 * Facebook banner layout into nativeAdLayout, fills its text fields and AdChoices view, and
 * registers the title and button as clickable. On error it builds an AdLoader. Its
 * BannerNativeAdListener shows a Google ad, and its BannerAdFailureListener reveals all three
 * containers if that load also fails. The listener has to be attached to the same NativeBannerAd
 * that is passed to the constructor, because onAdLoaded reads its assets from that field.
 */
package app.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.BookmarkAndHistoryActvity;

import util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeBannerListener implements NativeAdListener {
	public final BookmarkAndHistoryActvity activity;
	/**
	 * The ad whose assets onAdLoaded reads; the Ad argument passed to each callback is not used.
	 */
	public final NativeBannerAd nativeBannerAd;

	public FacebookNativeBannerListener(final BookmarkAndHistoryActvity activity, final NativeBannerAd ad) {
		this.activity = activity;
		this.nativeBannerAd = ad;
	}

	@Override
	public void onMediaDownloaded(Ad ad) {
		Log.e("sssssssss", "fb native media downloded.");
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		Log.e("sssssssss", "fb native error display.");

		// Fall back to a Google native banner.
		String adUnitId = NetworkUtils.googleNativeBannerId;
		BannerNativeAdListener nativeAdListener = new BannerNativeAdListener(activity);
		BannerAdFailureListener adListener = new BannerAdFailureListener(activity);
		AdLoader adLoader = new AdLoader.Builder(activity, adUnitId).forUnifiedNativeAd(nativeAdListener)
				.withAdListener(adListener).build();
		// The request goes out at once, and the result arrives on one of the two listeners built
		// above.
		adLoader.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void onAdLoaded(Ad ad) {
		Log.e("sssssssss", "fb native ad loaded.");

		activity.googleFrameLayout.setVisibility(View.GONE);
		activity.nativeBannerText.setVisibility(View.GONE);
		activity.nativeAdLayout.setVisibility(View.VISIBLE);
		// Drops any earlier view registration before the freshly inflated views are registered
		// below.
		nativeBannerAd.unregisterView();

		LinearLayout adView = (LinearLayout) LayoutInflater.from(activity)
				.inflate(R.layout.layout_facebook_native_banner, activity.nativeAdLayout, false);
		activity.nativeAdLayout.addView(adView);

		RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
		// The container is cleared first and the options view goes in at index 0, so only one
		// AdChoices view is present.
		AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdLayout);
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adOptionsView, 0);

		TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
		TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
		TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
		AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
		Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

		nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
		// INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
		nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
		nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
		sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
		// Only the title and the button respond to clicks; the icon view is passed in the slot for
		// the ad's icon.
		nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
	}

	@Override
	public void onAdClicked(Ad ad) {
		Log.e("sssssssss", "fb native ad clicked.");
	}

	@Override
	public void onLoggingImpression(Ad ad) {

	}
}
