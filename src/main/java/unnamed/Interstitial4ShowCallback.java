package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Show outcome of the fourth interstitial slot: the shown ad is used up, the screen hears that it
 * closed (or, when it could not be shown, goes ahead without it), and a new one is requested when
 * the screen asked for that.
 */
public final class Interstitial4ShowCallback extends FullScreenContentCallback {
    public final InterstitialAdManager manager;

    public Interstitial4ShowCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.interstitial4Ad = null;
        if (manager.callback != null) {
            manager.callback.onAdClosed();
        }
        if (manager.isRequiredNewInterstitial) {
            manager.requestNewInterstitialAd(4);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        manager.interstitial4Ad = null;
        if (manager.callback != null) {
            manager.callback.notLoadedYetGoAhead();
        }
    }
}
