package unnamed;

import androidx.profileinstaller.DeviceProfileWriter;
import androidx.profileinstaller.ProfileInstaller;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Deferred call. Kind 0 passes argument and payload to the result callback of the target profile
 * writer, and any other kind to the target callback itself. The target must have the type matching its kind, or run throws.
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
                // The writer keeps its callback private, so it is read by reflection.
                try {
                    Field diagnostics = DeviceProfileWriter.class.getDeclaredField("mDiagnostics");
                    diagnostics.setAccessible(true);
                    ((ProfileInstaller.DiagnosticsCallback) diagnostics.get(this.target))
                            .onResultReceived(this.argument, this.payload);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                break;
            default:
                ((ProfileInstaller.DiagnosticsCallback) this.target).onResultReceived(this.argument, this.payload);
                break;
        }
    }
}
