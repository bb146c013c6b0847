/*
 * Holds a string and a kind so that running it later sets either the start or the end marker on a
 * CallbackTarget.
 */
package unnamed;

public final class DeferredCallback implements CallbackTarget.CallbackListener {
    public final int kind;
    public final CallbackTarget owner;
    public final String payload;

    public DeferredCallback(CallbackTarget callbackTarget, String str, int i) {
        this.kind = i;
        this.owner = callbackTarget;
        this.payload = str;
    }

    @Override
    public final void run() {
        // Kind 0 sets the start marker; every other value, not only 1, sets the end marker.
        switch (this.kind) {
            case 0:
                this.owner.setStartMarker(this.payload);
                return;
            default:
                this.owner.setEndMarker(this.payload);
                return;
        }
    }
}
