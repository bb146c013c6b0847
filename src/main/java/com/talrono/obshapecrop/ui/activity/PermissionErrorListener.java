package com.talrono.obshapecrop.ui.activity;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * Listener for permission request errors; errors are ignored.
 */
public final class PermissionErrorListener implements PermissionRequestErrorListener {
    /**
     * Errors end the request silently; no save or settings dialog follows.
     */
    @Override
    public void onError(DexterError dexterError) {
    }
}
