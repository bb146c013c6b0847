package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load outcome of the fifth interstitial slot of InterstitialAdManager: a loaded ad is kept in
 * interstitialAd5 with its show callback; a failed load leaves the slot empty.
 */
public final class Interstitial5LoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialAdManager manager;

    public Interstitial5LoadCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        manager.interstitial5Loading = false;
        manager.interstitialAd5 = interstitialAd;
        if (manager.interstitial5ShowCallback == null) {
            manager.interstitial5ShowCallback = new Interstitial5ShowCallback(manager);
        }
        interstitialAd.setFullScreenContentCallback(manager.interstitial5ShowCallback);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Analytics2.warn("mm1", "Interstitial5LoadCallback onAdFailedToLoad: " + loadAdError.getCode());
        manager.interstitial5Loading = false;
        manager.interstitialAd5 = null;
        if (manager.callback != null) {
            manager.callback.onAdFailedToLoad(loadAdError);
        }
    }
}
