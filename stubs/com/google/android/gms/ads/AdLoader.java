// Stand-in for Google Mobile Ads' AdLoader: a load reaches no ad network and answers "no fill" on the main
// looper, unless a test queued an ad with queueTestAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    /** The code AdListener.onAdFailedToLoad gets when no ad is served. */
    static final int ERROR_CODE_NO_FILL = 3;

    private static String[] queuedAd;

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        nativeAdListener = builder.nativeAdListener;
        adListener = builder.adListener;
    }

    /** For tests only: the next Google load (native or interstitial) delivers this ad. */
    public static void queueTestAd(String headline, String body, String callToAction) {
        queuedAd = new String[] {headline, body, callToAction};
    }

    static String[] takeTestAd() {
        String[] ad = queuedAd;
        queuedAd = null;
        return ad;
    }

    /**
     * Unlike Google's loader, no request is sent: without a queued test ad the adListener gets
     * ERROR_CODE_NO_FILL on the main looper, and a queued ad goes only to the native listener.
     */
    public void loadAd(AdRequest request) {
        final String[] ad = takeTestAd();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad != null && nativeAdListener != null) {
                nativeAdListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd() {
                    @Override
                    public String getHeadline() {
                        return ad[0];
                    }

                    @Override
                    public String getBody() {
                        return ad[1];
                    }

                    @Override
                    public String getCallToAction() {
                        return ad[2];
                    }

                    @Override
                    public NativeAd.Image getIcon() {
                        return null;
                    }

                    @Override
                    public void destroy() {
                    }
                });
            } else if (ad == null && adListener != null) {
                adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        /**
         * The context and ad unit id are ignored in this stub.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
