/*
 * Handles a failed Google native banner load on the bookmark and history screen by making the
 * Facebook ad layout, the Google frame and the banner text visible again.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.drasavik.fastVideodownloaderapp.activityy.BookmarkAndHistoryActvity;

public class BannerAdFailureListener extends AdListener {

	public final BookmarkAndHistoryActvity activity;

	public BannerAdFailureListener(BookmarkAndHistoryActvity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {

		Log.e("sssssssss", "google nativ banner load failed.");

		// All three containers are switched on even though no ad view was added to either
		// container here.
		activity.nativeAdLayout.setVisibility(View.VISIBLE);
		activity.googleFrameLayout.setVisibility(View.VISIBLE);
		activity.nativeBannerText.setVisibility(View.VISIBLE);
	}
}
