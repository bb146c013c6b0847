/*
 * Receives errors from the permission request library and ignores them, as onError is empty.
 */
package unnamed;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class PermissionErrorLogger implements PermissionRequestErrorListener {
    @Override
    public void onError(DexterError error) {

    }
}
