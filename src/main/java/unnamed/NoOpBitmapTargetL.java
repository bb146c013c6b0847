package unnamed;

import android.graphics.Bitmap;

/**
 * Ignores the loaded bitmap; a resource that is not a Bitmap fails the cast.
 */
public final class NoOpBitmapTargetL extends ImageTarget {
    @Override
    public final void onResourceReady(Object resource, ItemFilter transition) {
        Bitmap bitmap = (Bitmap) resource;
    }
}
