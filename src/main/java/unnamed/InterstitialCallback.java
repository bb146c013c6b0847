/*
 * Handles full-screen ad callbacks for an InterstitialAdManager. When the ad is dismissed, it
 * clears both of the manager's ad references and requests one new interstitial if the
 * isInitialized flag is set. It then tells the manager's callback that the ad closed. When the ad
 * fails to show, it logs the failure and tells the callback to go ahead.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialCallback extends FullScreenContentCallback {

    public final InterstitialAdManager owner;

    public InterstitialCallback(InterstitialAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        int i = InterstitialAdManager.DEFAULT_AD_TYPE;

        // Set the ad reference to null so you don't show the ad a second time.
        LogcatLogger.log("mm1", "onAdDismissedFullScreenContent: getInstance_Of_FullScreenContentCallback_card_click");

        owner.cardClickAd = null;
        owner.currentAd = null;

        LogcatLogger.log("mm1", " onAdDismissedFullScreenContent : " + "isRequiredNewInterstitial" + ":" + owner.isInitialized);

        if (owner.isInitialized) {
            // The flag is cleared before the request, so a later dismissal starts another request
            // only if something sets it again.
            owner.isInitialized = false;
            owner.requestNewInterstitialAd(1);
        }

        LogcatLogger.log("mm1", "mInterstitialAd Closed");
        if (owner.callback != null) {
            owner.callback.onAdClosed();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        int i = InterstitialAdManager.DEFAULT_AD_TYPE;
        // Called when fullscreen content failed to show.
        LogcatLogger.log("mm1", " onAdFailedToShowFullScreenContent : " + "getInstance_Of_FullScreenContentCallback_card_click");
        // On failure neither ad reference is cleared and no new ad is requested; only the
        // callback, when present, is told to continue.
        if (owner.callback != null)
            owner.callback.notLoadedYetGoAhead();
    }
}
