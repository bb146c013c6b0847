package com.veldavex.generator.ui.activity;

import android.graphics.drawable.Drawable;

import unnamed.ImageLoadListener;
import unnamed.LoadException;

/**
 * Tab icon load callback; neither outcome is handled here.
 */
public final class IconLoadListener implements ImageLoadListener<Drawable> {
    @Override
    public void onLoadFailed(LoadException e) {
    }

    /**
     * Always returns false; the loaded drawable is not used here.
     */
    @Override
    public boolean onResourceReady(Drawable resource) {
        return false;
    }
}
