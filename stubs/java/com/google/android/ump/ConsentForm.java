/*
 * Stand-in for Google's User Messaging Platform (no registry serves it): consent needs nothing
 * here, so updates succeed at once, no form is shown and ads may be requested.
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
