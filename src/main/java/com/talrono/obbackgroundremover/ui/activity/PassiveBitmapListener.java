/*
 * Image target that ignores the ready resource; loadOutputImage passes it, so its request listener
 * alone handles the bitmap.
 */
package com.talrono.obbackgroundremover.ui.activity;

import com.bumptech.glide.request.transition.Transition;

import unnamed.ImageTarget;

public final class PassiveBitmapListener extends ImageTarget {

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // Intentionally empty
    }
}
