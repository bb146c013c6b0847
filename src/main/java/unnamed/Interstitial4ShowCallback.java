package unnamed;

/** Show outcome of the fourth interstitial slot (type 4). */
public final class Interstitial4ShowCallback extends InterstitialSlotShowCallback {
    public Interstitial4ShowCallback(InterstitialAdManager manager) {
        super(manager, 4);
    }
}
