// Stand-in for the Google Mobile Ads SDK ad request class and its builder (ads are not served here).
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
