/*
 * Tracks ad lifecycle events. An open sets AdState.adShown to true and a failed load sets it to
 * false, while load events are only logged. On close, control passes to AdManager.handleAdClosed
 * with the context given at construction.
 */
package app.rating;

import android.content.Context;
import android.util.Log;

import ads.AdManager;
import com.google.android.gms.ads.AdListener;

public final class AdLoadListener extends AdListener {
    public final Context context;

    @Override
    public void onAdFailedToLoad(final int errorCode) {
        Log.d("i----", "faild---" + errorCode);
        // A failed load clears the flag, so any earlier shown state is reset.
        AdState.adShown = false;
    }

    @Override
    public void onAdOpened() {
        AdState.adShown = true;
    }

    @Override
    public void onAdClosed() {
        Log.d("i----","close");

        AdManager.handleAdClosed(context);
    }

    @Override
    public void onAdLoaded() {
        Log.d("i----","loaded");
    }

    public AdLoadListener(final Context context) {
        this.context = context;
    }
}
