package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load outcome of the inside-editor interstitial slot of InterstitialAdManager: a loaded ad is kept in
 * insideEditorAd with its show callback; a failed load leaves the slot empty.
 */
public final class InsideEditorAdLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialAdManager manager;

    public InsideEditorAdLoadCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        manager.insideEditorAdLoading = false;
        manager.insideEditorAd = interstitialAd;
        if (manager.insideEditorAdShowCallback == null) {
            manager.insideEditorAdShowCallback = new InsideEditorAdShowCallback(manager);
        }
        interstitialAd.setFullScreenContentCallback(manager.insideEditorAdShowCallback);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Analytics2.warn("mm1", "InsideEditorAdLoadCallback onAdFailedToLoad: " + loadAdError.getCode());
        manager.insideEditorAdLoading = false;
        manager.insideEditorAd = null;
        if (manager.callback != null) {
            manager.callback.onAdFailedToLoad(loadAdError);
        }
    }
}
