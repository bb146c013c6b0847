package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load outcome of the save interstitial slot of InterstitialAdManager: a loaded ad is kept in
 * saveAd with its show callback; a failed load leaves the slot empty.
 */
public final class SaveAdLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialAdManager manager;

    public SaveAdLoadCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        manager.saveAdLoading = false;
        manager.saveAd = interstitialAd;
        if (manager.saveAdShowCallback == null) {
            manager.saveAdShowCallback = new SaveAdShowCallback(manager);
        }
        interstitialAd.setFullScreenContentCallback(manager.saveAdShowCallback);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Analytics2.warn("mm1", "SaveAdLoadCallback onAdFailedToLoad: " + loadAdError.getCode());
        manager.saveAdLoading = false;
        manager.saveAd = null;
        if (manager.callback != null) {
            manager.callback.onAdFailedToLoad(loadAdError);
        }
    }
}
