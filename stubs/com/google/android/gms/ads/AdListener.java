// Stand-in for the Google Mobile Ads SDK ad listener class (ads are not served here).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
