package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Listener that does nothing with the loaded drawable or with a load failure.
 */
public final class EmptyDrawableListener implements RequestListener<Drawable> {

    /**
     * Called when the drawable is loaded. The drawable is not used.
     *
     * @param drawable The drawable that was loaded
     * @return always false
     */
    @Override
    public final boolean onResourceReady(final Drawable drawable) {
        // Intentionally empty
        return false;
    }

    /**
     * Called when loading fails. The failure is ignored.
     *
     * @param e The exception that occurred during loading
     */
    @Override
    public final void onLoadFailed(final LoadException e) {
        // Intentionally empty
    }
}
