/*
 * Handles a failed Google native ad load in the wallpaper screen by making the Facebook container,
 * the Google frame and the placeholder text visible again.
 */
package app.wallpaper;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

import com.drasavik.fastVideodownloaderapp.wallpaper.WallpaperActivity;

public class GoogleBannerAdListener extends AdListener {
    public final WallpaperActivity activity;

    public GoogleBannerAdListener(WallpaperActivity wallpaperActivity) {
        this.activity = wallpaperActivity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.e(this.activity.tag, "google nativ banner load failed.");
        this.activity.facebookAdLayout.setVisibility(View.VISIBLE);
        this.activity.googleAdFrame.setVisibility(View.VISIBLE);
        this.activity.facebookAdText.setVisibility(View.VISIBLE);
    }
}
