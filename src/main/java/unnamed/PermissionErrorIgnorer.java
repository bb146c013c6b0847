/*
 * Receives errors reported by the Dexter permission request and discards them, so none is
 * surfaced.
 */
package unnamed;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class PermissionErrorIgnorer
        implements PermissionRequestErrorListener {
    @Override
    public final void onError(DexterError err) {
    }
}
