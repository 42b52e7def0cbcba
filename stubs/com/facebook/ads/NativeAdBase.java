// Stand-in for Facebook Audience Network's NativeAdBase: a load reaches no ad network and answers "no fill"
// on the main looper, unless a test queued an ad with queueTestAd.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBase implements Ad {
    private static String[] queuedAd;

    private NativeAdListener listener;
    private String advertiserName;
    String bodyText;
    private String callToAction;
    private final List<View> registeredViews = new ArrayList<>();

    NativeAdBase(Context context, String placementId) {
    }

    /** For tests only: the next loadAd of any native or native banner ad delivers this ad. */
    public static void queueTestAd(String headline, String body, String callToAction) {
        queuedAd = new String[] {headline, body, callToAction};
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String[] ad = queuedAd;
        queuedAd = null;
        // The listener is read when the answer arrives, so one set right after loadAd still hears it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad != null) {
                advertiserName = ad[0];
                bodyText = ad[1];
                callToAction = ad[2];
            }
            if (listener == null) {
                return;
            }
            if (ad != null) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError());
            }
        });
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdSocialContext() {
        // Always null here; the real ad gives its social context.
        return null;
    }

    public boolean hasCallToAction() {
        return callToAction != null && !callToAction.isEmpty();
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public String getSponsoredTranslation() {
        // Fixed English text here; the real ad gives a localised word.
        return "Sponsored";
    }

    void registerClicks(List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(this);
                }
            });
            registeredViews.add(view);
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }
}
