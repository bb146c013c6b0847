package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Show outcome of the card-click interstitial slot: the shown ad is used up, the screen hears that it
 * closed (or, when it could not be shown, goes ahead without it), and a new one is requested when
 * the screen asked for that.
 */
public final class CardClickAdShowCallback extends FullScreenContentCallback {
    public final InterstitialAdManager manager;

    public CardClickAdShowCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.cardClickAd = null;
        if (manager.callback != null) {
            manager.callback.onAdClosed();
        }
        if (manager.isRequiredNewInterstitial) {
            manager.requestNewInterstitialAd(1);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        manager.cardClickAd = null;
        if (manager.callback != null) {
            manager.callback.notLoadedYetGoAhead();
        }
    }
}
