package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load outcome of the card-click interstitial slot of InterstitialAdManager: a loaded ad is kept in
 * cardClickAd with its show callback; a failed load leaves the slot empty.
 */
public final class VideoAdListener extends InterstitialAdLoadCallback {
    public final InterstitialAdManager manager;

    public VideoAdListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        manager.cardClickAdLoading = false;
        manager.cardClickAd = interstitialAd;
        if (manager.cardClickAdShowCallback == null) {
            manager.cardClickAdShowCallback = new CardClickAdShowCallback(manager);
        }
        interstitialAd.setFullScreenContentCallback(manager.cardClickAdShowCallback);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Analytics2.warn("mm1", "VideoAdListener onAdFailedToLoad: " + loadAdError.getCode());
        manager.cardClickAdLoading = false;
        manager.cardClickAd = null;
        if (manager.callback != null) {
            manager.callback.onAdFailedToLoad(loadAdError);
        }
    }
}
