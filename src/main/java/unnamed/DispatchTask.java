/*
 * Wraps one deferred call in a Runnable. Kind 0 sends flag to an audio EventDispatcher's
 * skipSilenceEnabledChanged, and any other kind passes flag to FirebaseInstallations.getToken.
 * target must match the kind, or run throws ClassCastException.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.firebase.installations.FirebaseInstallations;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public DispatchTask(final int kind, final Object target, final boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((AudioRendererEventListener.EventDispatcher) this.target).skipSilenceEnabledChanged(this.flag);
                return;
            default:
                ((FirebaseInstallations) this.target).getToken(this.flag);
                return;
        }
    }
}
