package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

/**
 * Target that ignores the loaded Drawable.
 */
public final class DrawablePreloadTarget extends ImageTarget<Drawable> {

    /**
     * Called when the Drawable is loaded. The Drawable is not used.
     *
     * @param resource The loaded Drawable object
     * @param transition The transition passed with the result
     */
    @Override
    public final void onResourceReady(final Drawable resource, final Transition<? super Drawable> transition) {
        // Intentionally empty
    }
}
