package com.talrono.obshapecrop.ui.activity;

import android.graphics.Bitmap;

import unnamed.LoadException;
import unnamed.RequestListener;

/**
 * Listener for a Bitmap load that leaves the request unhandled.
 */
public final class BitmapLoadListener implements RequestListener<Bitmap> {

    /**
     * Returns false, so the load is not marked handled here; failures are dropped.
     */
    @Override
    public boolean onResourceReady(Bitmap resource) {
        return false;
    }

    @Override
    public void onLoadFailed(LoadException e) {

    }
}
