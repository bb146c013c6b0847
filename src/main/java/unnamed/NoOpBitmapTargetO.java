/*
 * Accepts a loaded bitmap and drops it; a resource that is not a Bitmap makes the cast throw.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;

public final class NoOpBitmapTargetO extends ImageTarget {
    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
    }
}
