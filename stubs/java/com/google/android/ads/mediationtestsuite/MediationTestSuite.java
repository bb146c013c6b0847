/*
 * Stand-in for the Google Mobile Ads mediation test suite (no registry serves it): a plain
 * stand-in with no screen; launching it does nothing.
 */
package com.google.android.ads.mediationtestsuite;

import android.content.Context;

public final class MediationTestSuite {
    private MediationTestSuite() {
    }

    public static void launch(Context context) {
    }

    public static void setListener(MediationTestSuiteListener listener) {
    }
}
