/*
 * Holds one static Google interstitial. init creates it with the remote unit id, attaches the load
 * listener and requests an ad. show displays it only when a load has finished.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.rating.AdLoadListener;
import util.NetworkUtils;

/** The app's interstitial: loaded with the remote interstitial id, shown when loaded, loaded again once closed. */
public class AdManager {
    private static InterstitialAd interstitialAd;

    public static void init(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(NetworkUtils.googleInterstitialId);
        interstitialAd.setAdListener(new AdLoadListener(context));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void show() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public static void handleAdClosed(Context context) {
        // An interstitial is shown once, so a new instance is built and loaded for the next show.
        init(context);
    }
}
