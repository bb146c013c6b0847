/*
 * Stand-in for the Google Mobile Ads SDK class of this name (play-services-ads 19.0.1, the version
 * served, lacks it): a plain stand-in, no ad ever fills.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
