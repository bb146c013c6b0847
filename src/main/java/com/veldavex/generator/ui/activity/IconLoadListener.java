package com.veldavex.generator.ui.activity;

import unnamed.RequestListener;
import android.graphics.drawable.Drawable;

import unnamed.LoadException;

/**
 * Tab icon load callback; neither outcome is handled here.
 */
public final class IconLoadListener implements RequestListener<Drawable> {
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
