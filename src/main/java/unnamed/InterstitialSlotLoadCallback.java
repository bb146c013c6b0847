package unnamed;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load outcome of one interstitial slot of InterstitialAdManager: a loaded ad is kept in its slot
 * with the slot's show callback; a failed load leaves the slot empty and tells the screen.
 */
public abstract class InterstitialSlotLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialAdManager manager;
    public final int adType;

    public InterstitialSlotLoadCallback(InterstitialAdManager manager, int adType) {
        this.manager = manager;
        this.adType = adType;
    }

    public abstract FullScreenContentCallback showCallback();

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        manager.setSlot(adType, interstitialAd);
        interstitialAd.setFullScreenContentCallback(showCallback());
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        LogcatLogger.warn("mm1", AdTypeNames.nameOf(adType) + " onAdFailedToLoad: " + loadAdError.getCode());
        manager.setSlot(adType, null);
        if (manager.callback != null) {
            manager.callback.onAdFailedToLoad(loadAdError);
        }
    }
}
