/*
 * Full-screen content callback that updates the InterstitialAdManager as its interstitial ad
 * changes state. On dismissal it drops the manager's ad references, may request a replacement, and
 * tells the app's callback the ad closed. On a failure to show, it only tells the callback to go
 * ahead without the ad.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialAdCallback extends FullScreenContentCallback {
    public final InterstitialAdManager adManager;

    public InterstitialAdCallback(InterstitialAdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        int i = InterstitialAdManager.DEFAULT_AD_TYPE;
        LogcatLogger.log("mm1", "onAdDismissedFullScreenContent: getInstance_Of_FullScreenContentCallback_4");
        InterstitialAdManager manager = this.adManager;
        manager.interstitial4Ad = null;
        manager.currentAd = null;
        // Type 4 is requested only while isInitialized is set. Clearing the flag first means a
        // later dismissal requests again only if something sets it back to true.
        if (manager.isInitialized) {
            manager.isInitialized = false;
            manager.requestNewInterstitialAd(4);
        }
        LogcatLogger.log("mm1", "mInterstitialAd Closed");
        InterstitialAdManager.AdCallback adCallback = this.adManager.callback;
        if (adCallback != null) {
            adCallback.onAdClosed();
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        int i = InterstitialAdManager.DEFAULT_AD_TYPE;
        LogcatLogger.log("mm1", " onAdFailedToShowFullScreenContent :getInstance_Of_FullScreenContentCallback_4 ");
        InterstitialAdManager.AdCallback adCallback = this.adManager.callback;
        if (adCallback != null) {
            adCallback.notLoadedYetGoAhead();
        }
    }
}
