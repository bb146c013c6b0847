package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Target that ignores the loaded Drawable.
 */
public final class DrawablePreloadTargetFifth extends ImageTarget<Drawable> {

    /**
     * Called when the Drawable is loaded. The Drawable is not used.
     *
     * @param resource The loaded Drawable object
     * @param request The filter passed with the result
     */
    @Override
    public final void onResourceReady(final Drawable resource, final ItemFilter request) {
        // Intentionally empty
    }
}
