/*
 * Receives Dexter permission-request errors and discards them, so errors cause no callback, log or
 * message.
 */
package com.talrono.obfontpicker.ui.activity;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class SilentPermissionErrorListener implements PermissionRequestErrorListener {
    @Override
    public final void onError(DexterError error) {
        // Permission request errors are ignored
    }
}
