// Stand-in for the Google Mobile Ads SDK interstitial ad class (ads are not served here).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h {
    private a_2 listener;

    public h(Context context) {
    }

    /** Sets the ad unit id; no ad is requested with it. */
    public void a(String adUnitId) {
    }

    /** Reports the ad as loaded on the main thread, to the listener set by then. */
    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                a_2 current = listener;
                if (current != null) {
                    current.onAdLoaded();
                }
            }
        });
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Shows the ad: displays nothing. */
    public void a() {
    }
}
