/*
 * Load callback for interstitial slot type 2. The show callback it returns is created on first use
 * and stored on the shared manager, so later calls reuse that one instance.
 */
package unnamed;

import com.google.android.gms.ads.FullScreenContentCallback;

/** Load outcome of the save interstitial slot (type 2). */
public final class SaveAdLoadCallback extends InterstitialSlotLoadCallback {
    public SaveAdLoadCallback(InterstitialAdManager manager) {
        super(manager, 2);
    }

    @Override
    public FullScreenContentCallback showCallback() {
        if (manager.saveAdShowCallback == null) {
            manager.saveAdShowCallback = new SaveAdShowCallback(manager);
        }
        return manager.saveAdShowCallback;
    }
}
