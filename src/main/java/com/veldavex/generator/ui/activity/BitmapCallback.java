package com.veldavex.generator.ui.activity;

import android.graphics.Bitmap;

import unnamed.ImageTarget;
import unnamed.ItemFilter;

/**
 * Receives the loaded bitmap and discards it; the listener displays it.
 */
public final class BitmapCallback extends ImageTarget {
    @Override
    public final void onResourceReady(Object obj, ItemFilter transition) {
        Bitmap bitmap = (Bitmap) obj;
    }
}
