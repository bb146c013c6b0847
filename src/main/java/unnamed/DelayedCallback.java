/*
 * Listener that applies a stored float to a CallbackTarget when run: mode 0 passes it to
 * animateTo, and any other mode, including negative values, passes it to offsetBy.
 */
package unnamed;

public final class DelayedCallback implements CallbackTarget.CallbackListener {
    public final float value;
    public final int mode;

    @Override
    public final void run() {
        int currentMode = this.mode;
        CallbackTarget parent = this.target;
        switch (currentMode) {
            case 0: {
                parent.animateTo(this.value);
                break;
            }
            default: {
                parent.offsetBy(this.value);
                break;
            }
        }
    }

    public DelayedCallback(CallbackTarget target, float value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    public final CallbackTarget target;
}
