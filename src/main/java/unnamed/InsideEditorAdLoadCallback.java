/*
 * Ties the shared slot load logic to slot 3 and supplies that slot's show callback.
 */
package unnamed;

import com.google.android.gms.ads.FullScreenContentCallback;

/** Load outcome of the inside-editor interstitial slot (type 3). */
public final class InsideEditorAdLoadCallback extends InterstitialSlotLoadCallback {
    public InsideEditorAdLoadCallback(InterstitialAdManager manager) {
        super(manager, 3);
    }

    @Override
    public FullScreenContentCallback showCallback() {
        // Created on the first load and stored on the manager, so later loads of this slot reuse
        // the same callback.
        if (manager.insideEditorAdShowCallback == null) {
            manager.insideEditorAdShowCallback = new InsideEditorAdShowCallback(manager);
        }
        return manager.insideEditorAdShowCallback;
    }
}
