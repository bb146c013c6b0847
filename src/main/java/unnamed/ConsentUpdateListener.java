package unnamed;

import com.google.android.ump.ConsentInformation;

public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentManager.ConsentCallback callback;

    public ConsentUpdateListener(ConsentResultHandler consentResultHandler) {
        this.callback = consentResultHandler;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        Analytics2.log("GoogleMobileAdsConsentM", " ** onConsentInfoUpdateSuccess:  --> ");
        ConsentManager.ConsentCallback consentCallback = this.callback;
        if (consentCallback != null) {
            consentCallback.onComplete(null);
        }
    }
}
