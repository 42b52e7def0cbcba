// Stand-in for Facebook Audience Network's NativeAd (the big native ad; see NativeAdBase).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public String getAdBodyText() {
        return bodyText;
    }

    /**
     * Only the click views are wired here; the real SDK also fills the media view and logs
     * impressions.
     */
    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        registerClicks(clickableViews);
    }
}
