/*
 * Stand-in for the Google Mobile Ads SDK class of this name (play-services-ads 19.0.1, the version
 * served, lacks it): a plain stand-in, no ad ever fills.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The error every load in this stand-in ends with. */
    static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
