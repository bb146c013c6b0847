/*
 * Ties the shared slot load logic to slot 4 and supplies that slot's show callback.
 */
package unnamed;

import com.google.android.gms.ads.FullScreenContentCallback;

/** Load outcome of the fourth interstitial slot (type 4). */
public final class Interstitial4LoadCallback extends InterstitialSlotLoadCallback {
    public Interstitial4LoadCallback(InterstitialAdManager manager) {
        super(manager, 4);
    }

    @Override
    public FullScreenContentCallback showCallback() {
        // Slot 4 uses InterstitialAdCallback, created on the first load and kept on the manager
        // for reuse.
        if (manager.interstitial4ShowCallback == null) {
            manager.interstitial4ShowCallback = new InterstitialAdCallback(manager);
        }
        return manager.interstitial4ShowCallback;
    }
}
