/*
 * An ImageTarget whose ready callback only casts the delivered object to Bitmap, so a non-Bitmap
 * resource throws ClassCastException.
 */
package com.veldavex.generator.ui.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;

import unnamed.ImageTarget;

public final class BitmapCallback extends ImageTarget {
    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        Bitmap bitmap = (Bitmap) obj;
    }
}
