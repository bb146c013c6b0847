package com.talrono.obbackgroundremover.ui.activity;

import unnamed.ImageTarget;
import unnamed.ItemFilter;

/**
 * Target for fetchImageFromUrl. It ignores the resource, which the ImageLoadListener handles.
 */
public final class IdleBitmapListener extends ImageTarget {

    @Override
    public final void onResourceReady(Object resource, ItemFilter filter) {
        // Intentionally empty
    }
}
