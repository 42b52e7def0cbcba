/*
 * Runs when the fallback Google native banner fails to load. It shows the Facebook layout, the
 * Google frame and the placeholder text again, so the ad area shows its placeholder after both the
 * Facebook and the Google requests fail.
 */
package app.status;

import android.util.Log;
import android.view.View;

import com.drasavik.fastVideodownloaderapp.whatsapp.Whasapp_status_activity;
import com.google.android.gms.ads.AdListener;

public class GoogleBannerFailListener extends AdListener {

    public final Whasapp_status_activity activity;

    public GoogleBannerFailListener(Whasapp_status_activity activity){
        this.activity = activity;
    }


    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("sssssssss","google nativ banner load failed.");
        activity.facebookAdLayout.setVisibility(View.VISIBLE);
        activity.googleAdFrame.setVisibility(View.VISIBLE);
        activity.facebookAdText.setVisibility(View.VISIBLE);
    }
}
