// Stand-in for the Mobile Ads interstitial ad: nothing is ever loaded or shown.
package com.google.android.gms.ads;

public class InterstitialAd {

    /**
     * Answers whether an ad is loaded: never.
     */
    public boolean isLoaded() {
        // Unlike the Mobile Ads class, no load ever completes.
        return false;
    }

    /**
     * Shows nothing: no ad is loaded.
     */
    public void show() {
    }
}
