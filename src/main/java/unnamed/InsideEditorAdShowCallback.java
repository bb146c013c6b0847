package unnamed;

/** Show outcome of the inside-editor interstitial slot (type 3). */
public final class InsideEditorAdShowCallback extends InterstitialSlotShowCallback {
    public InsideEditorAdShowCallback(InterstitialAdManager manager) {
        super(manager, 3);
    }
}
