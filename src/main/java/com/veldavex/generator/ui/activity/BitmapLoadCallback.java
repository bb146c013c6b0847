package com.veldavex.generator.ui.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;

import unnamed.ImageTarget;

/**
 * Ignores the loaded resource; MG_FullScreenActivity's request listener displays the bitmap
 * instead.
 */
public final class BitmapLoadCallback extends ImageTarget<Bitmap> {
    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The bitmap is applied in the request listener
    }
}
