/*
 * Success callback for a consent-information update from the User Messaging Platform SDK. It logs
 * the current consent status and asks the SDK to load and show a consent form if one is required.
 * When that form is dismissed, or is not needed, it logs whether ads can be requested and hands
 * the FormError to the stored callback. Both log lines read the shared ConsentInformation held by
 * the consent manager.
 */
package unnamed;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentInfoListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentFormManager consentManager;
    public final Activity activity;
    public final ConsentFormManager.ConsentCallback callback;

    public ConsentInfoListener(ConsentFormManager consentFormManager, Activity activity2, ConsentFormManager.ConsentCallback consentCallback) {
        this.consentManager = consentFormManager;
        this.activity = activity2;
        this.callback = consentCallback;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        LogcatLogger.log("GoogleMobileAdsConsentM", " ** onConsentInfoUpdateSuccess:  --> ");
        LogcatLogger.log("GoogleMobileAdsConsentM", " ** onConsentInfoUpdateSuccess:  getConsentStatus --> " + this.consentManager.consentInformation.getConsentStatus());
        // The activity is passed to the SDK so that it can show the form over it.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, new ConsentForm.OnConsentFormDismissedListener() {
            @Override
            public final void onConsentFormDismissed(FormError formError) {
                LogcatLogger.log("GoogleMobileAdsConsentM", " ** onConsentFormDismissed:  --> ");
                LogcatLogger.log("GoogleMobileAdsConsentM", "onConsentFormDismissed:  --> " + ConsentInfoListener.this.consentManager.consentInformation.canRequestAds());
                // formError is null when no error occurred, so the callback sees both null and
                // non-null values.
                ConsentInfoListener.this.callback.onConsentResult(formError);
            }
        });
    }
}
