package unnamed;

import android.graphics.Bitmap;

/**
 * Target that ignores the loaded Bitmap.
 */
public final class BitmapPreloadTarget extends ImageTarget<Bitmap> {

    /**
     * Called when the Bitmap is loaded. The Bitmap is not used.
     *
     * @param resource The loaded Bitmap object
     * @param request The filter passed with the result
     */
    @Override
    public final void onResourceReady(final Bitmap resource, final ItemFilter request) {
        // Intentionally empty
    }
}
