package unnamed;

/** Show outcome of the fifth interstitial slot (type 5). */
public final class Interstitial5ShowCallback extends InterstitialSlotShowCallback {
    public Interstitial5ShowCallback(InterstitialAdManager manager) {
        super(manager, 5);
    }
}
