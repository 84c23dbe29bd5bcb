// Stand-in for Google's ad library (com.google.android.gms.ads), which is not served here.
// The interstitial never loads, so isLoaded() is false and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false here, unlike the real ad.
        return false;
    }

    public void show() {
    }
}
