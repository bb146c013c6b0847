/*
 * Reacts to a successful consent-information update by writing a log line and then calling the
 * stored callback with a null result. When no callback was given, the update only produces the log
 * line.
 */
package unnamed;

import com.google.android.ump.ConsentInformation;

public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentFormManager.ConsentCallback callback;

    /**
     * The parameter is typed as ConsentResultCallback but is stored in a
     * ConsentFormManager.ConsentCallback field, so it must be assignable to that type.
     */
    public ConsentUpdateListener(ConsentResultCallback consentResultHandler) {
        this.callback = consentResultHandler;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        LogcatLogger.log("GoogleMobileAdsConsentM", " ** onConsentInfoUpdateSuccess:  --> ");
        ConsentFormManager.ConsentCallback consentCallback = this.callback;
        if (consentCallback != null) {
            consentCallback.onConsentResult(null);
        }
    }
}
