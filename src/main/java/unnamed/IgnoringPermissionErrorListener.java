/*
 * Dexter permission-request error listener whose onError accepts any DexterError and does nothing,
 * so such errors get no handling here.
 */
package unnamed;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class IgnoringPermissionErrorListener implements PermissionRequestErrorListener {
    @Override // com.karumi.dexter.listener.PermissionRequestErrorListener
    public void onError(DexterError error) {
    }
}
