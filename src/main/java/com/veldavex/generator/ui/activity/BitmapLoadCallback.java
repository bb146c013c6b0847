package com.veldavex.generator.ui.activity;

import android.graphics.Bitmap;

import unnamed.ImageTarget;
import unnamed.ItemFilter;

/**
 * Ignores the loaded resource; MG_FullScreenActivity's request listener displays the bitmap
 * instead.
 */
public final class BitmapLoadCallback extends ImageTarget<Bitmap> {
    @Override
    public final void onResourceReady(Bitmap resource, ItemFilter transition) {
        // The bitmap is applied in the request listener
    }
}
