package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

/**
 * An {@link ImageTarget} specific to loading {@link Drawable}s.
 */
public final class DrawableTarget extends ImageTarget {

    @Override
    public final void onResourceReady(
            Object resource, Transition transition) {
        // A resource that is not a Drawable fails here with ClassCastException.
        final Drawable castResource = (Drawable) resource;
    }
}
