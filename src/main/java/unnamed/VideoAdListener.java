/*
 * Binds the card-click interstitial slot to its manager and lazily creates one show callback that
 * the manager stores and reuses.
 */
package unnamed;

import com.google.android.gms.ads.FullScreenContentCallback;

/** Load outcome of the card-click interstitial slot (type 1). */
public final class VideoAdListener extends InterstitialSlotLoadCallback {
    public VideoAdListener(InterstitialAdManager manager) {
        super(manager, 1);
    }

    @Override
    public FullScreenContentCallback showCallback() {
        // Created only on the first request; later shows get the same stored instance.
        if (manager.cardClickAdShowCallback == null) {
            manager.cardClickAdShowCallback = new InterstitialCallback(manager);
        }
        return manager.cardClickAdShowCallback;
    }
}
