package unnamed;

import com.google.android.ump.FormError;

/**
 * Told how home's consent refresh ended (form dismissed, not needed, or failed); logs whether ads
 * may now be requested, which AdsManager.isAdsAllowed asks again before every load.
 */
public final class ConsentResultCallback implements ConsentFormManager.ConsentCallback {
    public final AdsManager adsManager;

    public ConsentResultCallback(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    @Override
    public final void onConsentResult(FormError formError) {
        if (formError != null) {
            LogcatLogger.log("GoogleMobileAdsConsentM", "onConsentResult: error --> " + formError.getMessage());
        }
        LogcatLogger.log("GoogleMobileAdsConsentM", "onConsentResult: canRequestAds --> " + adsManager.isAdsAllowed());
    }
}
