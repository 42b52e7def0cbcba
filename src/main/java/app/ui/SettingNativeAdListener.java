package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.SettingActivity;
import com.drasavik.fastVideodownloaderapp.activityy.SplashActivity;

/**
 * Same flow as the main screen listener, for the settings screen: the previous ad is destroyed and
 * replaced, and the new one is rendered into adPlaceholderLayout.
 */
public final class SettingNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
	public final SettingActivity activity;

	public SettingNativeAdListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
		activity.tempBigLayout.setVisibility(View.VISIBLE);
		// Destroy the previously shown ad.
		if (activity.googleNativeAd != null) {
			activity.googleNativeAd.destroy();
		}
		activity.googleNativeAd = unifiedNativeAd;
		// tempBigLayout is hidden again only when the placeholder is first revealed; later ads
		// keep the visibility as it is.
		if (activity.adPlaceholderLayout.getVisibility() == View.GONE) {
			activity.adPlaceholderLayout.setVisibility(View.VISIBLE);
			activity.tempBigLayout.setVisibility(View.GONE);
		}

		activity.spaceView.setVisibility(View.GONE);

		UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_native_google_big, null);
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
		ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
		// One fifth of screen height, e.g. 2400 / 5 = 480 px.
		layoutParams.height = SplashActivity.screenHeight /5;
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		mediaView.setLayoutParams(layoutParams);
		adView.setMediaView(mediaView);

		// Set other ad assets.
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		// A missing icon is GONE, while a missing body or button is INVISIBLE, so the layout keeps
		// their space.
		if (unifiedNativeAd.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}
		((TextView)adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
		if (unifiedNativeAd.getBody() == null) {
			adView.getBodyView().setVisibility(View.INVISIBLE);
		} else {
			adView.getBodyView().setVisibility(View.VISIBLE);
			((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
		}
		if (unifiedNativeAd.getCallToAction() == null) {
			adView.getCallToActionView().setVisibility(View.INVISIBLE);
		} else {
			adView.getCallToActionView().setVisibility(View.VISIBLE);
			((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
		}

		// Bind after all asset views are set, then swap it in as the only child of the
		// placeholder.
		adView.setNativeAd(unifiedNativeAd);
		activity.adPlaceholderLayout.removeAllViews();
		activity.adPlaceholderLayout.addView(adView);
	}
}
