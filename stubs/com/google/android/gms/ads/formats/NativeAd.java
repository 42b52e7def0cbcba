// Stand-in for Google Mobile Ads' formats.NativeAd (no ad network here): holds the Image type of an ad's icon.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
