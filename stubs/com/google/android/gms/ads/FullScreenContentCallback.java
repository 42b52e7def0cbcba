// Stand-in for Google Mobile Ads' FullScreenContentCallback (no ad network here).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
}
