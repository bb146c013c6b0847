package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Show outcome of the fifth interstitial slot: the shown ad is used up, the screen hears that it
 * closed (or, when it could not be shown, goes ahead without it), and a new one is requested when
 * the screen asked for that.
 */
public final class Interstitial5ShowCallback extends FullScreenContentCallback {
    public final InterstitialAdManager manager;

    public Interstitial5ShowCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.interstitialAd5 = null;
        if (manager.callback != null) {
            manager.callback.onAdClosed();
        }
        if (manager.isRequiredNewInterstitial) {
            manager.requestNewInterstitialAd(5);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        manager.interstitialAd5 = null;
        if (manager.callback != null) {
            manager.callback.notLoadedYetGoAhead();
        }
    }
}
