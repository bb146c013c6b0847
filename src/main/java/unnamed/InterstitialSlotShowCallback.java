package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Show outcome of one interstitial slot: the shown ad is used up, the screen hears that it closed
 * (or, when it could not be shown, goes ahead without it), and a new one is requested when the
 * screen asked for that.
 */
public abstract class InterstitialSlotShowCallback extends FullScreenContentCallback {
    public final InterstitialAdManager manager;
    public final int adType;

    public InterstitialSlotShowCallback(InterstitialAdManager manager, int adType) {
        this.manager = manager;
        this.adType = adType;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.setSlot(adType, null);
        if (manager.callback != null) {
            manager.callback.onAdClosed();
        }
        if (manager.isInitialized) {
            manager.requestNewInterstitialAd(adType);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        manager.setSlot(adType, null);
        if (manager.callback != null) {
            manager.callback.notLoadedYetGoAhead();
        }
    }
}
