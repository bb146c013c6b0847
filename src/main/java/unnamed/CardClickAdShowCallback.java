package unnamed;

/** Show outcome of the card-click interstitial slot (type 1). */
public final class CardClickAdShowCallback extends InterstitialSlotShowCallback {
    public CardClickAdShowCallback(InterstitialAdManager manager) {
        super(manager, 1);
    }
}
