package unnamed;

import android.graphics.drawable.Drawable;

/**
 * No-op target that does nothing with loaded Drawable.
 */
public final class NoOpDrawableTargetA extends ImageTarget {
    /**
     * The cast throws ClassCastException for a non-Drawable resource; the drawable is then
     * discarded.
     */
    @Override
    public final void b(Object obj, ItemFilter itemFilter) {
        Drawable resource = (Drawable) obj;
    }
}
