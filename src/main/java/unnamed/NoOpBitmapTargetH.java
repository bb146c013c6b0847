package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;

/**
 * No-op target that does nothing with loaded Bitmap.
 */
public final class NoOpBitmapTargetH extends ImageTarget {
    /**
     * The cast throws ClassCastException for a non-Bitmap resource; the bitmap is then discarded.
     */
    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        Bitmap resource = (Bitmap) obj;
    }
}
