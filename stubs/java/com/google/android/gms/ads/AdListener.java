/*
 * Stand-in for the Google Mobile Ads SDK's AdListener: 19.0.1's reports a failed load by an int
 * code only, the code reports it as a LoadAdError; the int form hands on to that one.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdFailedToLoad(int errorCode) {
        onAdFailedToLoad(new LoadAdError(errorCode, "Ad failed to load.", "com.google.android.gms.ads"));
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
