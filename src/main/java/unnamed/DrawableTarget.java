package unnamed;

import android.graphics.drawable.Drawable;

/**
 * An {@link ImageTarget} specific to loading {@link Drawable}s.
 */
public final class DrawableTarget extends ImageTarget {

    @Override
    public final void onResourceReady(
            Object resource, ItemFilter filter) {
        // A resource that is not a Drawable fails here with ClassCastException.
        final Drawable castResource = (Drawable) resource;
    }
}
