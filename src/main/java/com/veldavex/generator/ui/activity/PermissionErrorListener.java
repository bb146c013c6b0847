/*
 * Dexter permission-request error listener that ignores every error, so request failures show
 * nothing.
 */
package com.veldavex.generator.ui.activity;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class PermissionErrorListener implements PermissionRequestErrorListener {
    @Override
    public final void onError(DexterError error) {
    }
}
