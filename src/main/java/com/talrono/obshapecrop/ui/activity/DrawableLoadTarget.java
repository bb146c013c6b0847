package com.talrono.obshapecrop.ui.activity;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

import unnamed.ImageTarget;

/**
 * ImageTarget for a Drawable resource that ignores the result.
 */
public final class DrawableLoadTarget extends ImageTarget<Drawable> {
    /**
     * loadShapeMask applies the drawable in its listener, so nothing happens here.
     */
    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
    }
}
