// Stand-in for the Mobile Ads interstitial ad (obfuscated name kept): nothing is ever loaded or shown.
package com.google.android.gms.ads;

public class h {
    public final Loader a = new Loader();

    /**
     * Shows nothing: no ad is loaded.
     */
    public void a() {
    }

    public static final class Loader {
        /**
         * Answers whether an ad is loaded: never.
         */
        public boolean a() {
            return false;
        }
    }
}
