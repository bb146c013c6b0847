package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Ignores the loaded drawable; a resource of another type fails the cast.
 */
public final class NoOpDrawableTargetT extends ImageTarget {
    @Override
    public final void onResourceReady(Object resource, ItemFilter transition) {
        Drawable drawable = (Drawable) resource;
    }
}
