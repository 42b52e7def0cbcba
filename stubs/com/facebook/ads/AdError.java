// Stand-in for Facebook Audience Network's AdError (no ad network here): what a load without fill reports.
package com.facebook.ads;

public class AdError {
    AdError() {
    }
}
