package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

/**
 * No-op target that does nothing with loaded Drawable.
 */
public final class NoOpDrawableTargetF extends ImageTarget {
    /**
     * The cast throws ClassCastException for a non-Drawable resource; the drawable is then
     * discarded.
     */
    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        Drawable resource = (Drawable) obj;
    }
}
