/*
 * Ties the shared slot load logic to slot 5 and supplies that slot's show callback.
 */
package unnamed;

import com.google.android.gms.ads.FullScreenContentCallback;

/** Load outcome of the fifth interstitial slot (type 5). */
public final class Interstitial5LoadCallback extends InterstitialSlotLoadCallback {
    public Interstitial5LoadCallback(InterstitialAdManager manager) {
        super(manager, 5);
    }

    @Override
    public FullScreenContentCallback showCallback() {
        // Created on the first load and stored on the manager, so later loads of this slot reuse
        // the same callback.
        if (manager.interstitial5ShowCallback == null) {
            manager.interstitial5ShowCallback = new Interstitial5ShowCallback(manager);
        }
        return manager.interstitial5ShowCallback;
    }
}
