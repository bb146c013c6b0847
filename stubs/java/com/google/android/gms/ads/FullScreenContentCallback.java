/*
 * Stand-in for the Google Mobile Ads SDK class of this name (play-services-ads 19.0.1, the version
 * served, lacks it): a plain stand-in, no ad ever fills.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
