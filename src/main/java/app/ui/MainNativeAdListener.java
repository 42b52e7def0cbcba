/*
 * Shows a loaded Google native ad in the main screen's adPlaceholder, using the large native
 * layout. It destroys the activity's previous googleNativeAd and stores the new one in that field.
 * It turns the placeholder on if it was hidden, then binds icon, headline, body, media and call to
 * action before replacing the placeholder's content. The media height comes from
 * SplashActivity.screenHeight, so that value must be set before an ad arrives.
 */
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
import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;
import com.drasavik.fastVideodownloaderapp.activityy.SplashActivity;

public final class MainNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
	public final Mainactivity activity;

	public MainNativeAdListener(Mainactivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
		activity.adContainerFrame.setVisibility(View.VISIBLE);
		// Destroy the previously shown ad.
		if (activity.googleNativeAd != null) {
			// The activity holds only one ad at a time, and the old one is destroyed before the
			// field is overwritten.
			activity.googleNativeAd.destroy();
		}
		activity.googleNativeAd = unifiedNativeAd;
		// If the placeholder was GONE, it becomes visible and adContainerFrame, which was shown
		// just above, is hidden again. If the placeholder was already visible, the frame stays
		// shown.
		if (activity.adPlaceholder.getVisibility() == View.GONE) {
			activity.adPlaceholder.setVisibility(View.VISIBLE);
			activity.adContainerFrame.setVisibility(View.GONE);
		}

		activity.spaceView.setVisibility(View.GONE);

		UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_native_google_big, null);
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
		ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
		// A fifth of the screen height, using integer division; for example, 1920 px gives a 384
		// px media view.
		layoutParams.height = SplashActivity.screenHeight /5;
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		mediaView.setLayoutParams(layoutParams);
		adView.setMediaView(mediaView);

		// Set other ad assets.
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		// A missing icon is made GONE, which collapses its space, while a missing body or call to
		// action below is only made INVISIBLE.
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

		// The ad is attached only after every asset view has been registered and filled.
		adView.setNativeAd(unifiedNativeAd);
		// Clearing first ensures that a new ad replaces the old view instead of stacking below it.
		activity.adPlaceholder.removeAllViews();
		activity.adPlaceholder.addView(adView);
	}
}
