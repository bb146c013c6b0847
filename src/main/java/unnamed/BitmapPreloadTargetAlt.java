package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;

/**
 * Target that ignores the loaded Bitmap.
 */
public final class BitmapPreloadTargetAlt extends ImageTarget<Bitmap> {

    /**
     * Called when the Bitmap is loaded. The Bitmap is not used.
     *
     * @param resource The loaded Bitmap object
     * @param transition The transition passed with the result
     */
    @Override
    public final void onResourceReady(final Bitmap resource, final Transition<? super Bitmap> transition) {
        // Intentionally empty
    }
}
