/*
 * Stand-in for the Google Mobile Ads mediation test suite (no registry serves it): a plain
 * stand-in with no screen; launching it does nothing.
 */
package com.google.android.ads.mediationtestsuite;

public abstract class MediationTestSuiteListener {
    public abstract void onMediationTestSuiteDismissed();
}
