package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load outcome of the fourth interstitial slot of InterstitialAdManager: a loaded ad is kept in
 * interstitial4Ad with its show callback; a failed load leaves the slot empty.
 */
public final class Interstitial4LoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialAdManager manager;

    public Interstitial4LoadCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        manager.interstitial4Loading = false;
        manager.interstitial4Ad = interstitialAd;
        if (manager.interstitial4ShowCallback == null) {
            manager.interstitial4ShowCallback = new Interstitial4ShowCallback(manager);
        }
        interstitialAd.setFullScreenContentCallback(manager.interstitial4ShowCallback);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Analytics2.warn("mm1", "Interstitial4LoadCallback onAdFailedToLoad: " + loadAdError.getCode());
        manager.interstitial4Loading = false;
        manager.interstitial4Ad = null;
        if (manager.callback != null) {
            manager.callback.onAdFailedToLoad(loadAdError);
        }
    }
}
