package unnamed;

import java.io.Serializable;

/**
 * Deferred call. Kind 0 passes argument and payload to the target's c.b, and any other kind calls
 * the target's b. The target must have the type matching its kind, or run throws.
 */
public final class ProfileInstallRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final int argument;
    public final Object payload;

    public ProfileInstallRunnable(Object target, int argument, int kind, Serializable payload) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((androidx.profileinstaller.b) this.target).c.b(this.argument, this.payload);
                break;
            default:
                ((androidx.profileinstaller.c.c_2) this.target).b(this.argument, this.payload);
                break;
        }
    }
}
