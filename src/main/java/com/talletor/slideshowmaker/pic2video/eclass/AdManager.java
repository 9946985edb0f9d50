/*
 * Holds one static field so that screens can share an ad object without passing it; the private
 * constructor prevents instances.
 */
package com.talletor.slideshowmaker.pic2video.eclass;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The interstitial ad shared by the screens; nothing loads one, so it stays null.
 */
public final class AdManager {
    public static InterstitialAd interstitialAd;

    private AdManager() {
    }
}
