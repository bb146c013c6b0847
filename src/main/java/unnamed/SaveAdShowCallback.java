package unnamed;

/** Show outcome of the save interstitial slot (type 2). */
public final class SaveAdShowCallback extends InterstitialSlotShowCallback {
    public SaveAdShowCallback(InterstitialAdManager manager) {
        super(manager, 2);
    }
}
