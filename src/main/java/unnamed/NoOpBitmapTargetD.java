package unnamed;

import android.graphics.Bitmap;

/**
 * No-op target that does nothing with loaded Bitmap.
 */
public final class NoOpBitmapTargetD extends ImageTarget {
    /**
     * The cast throws ClassCastException for a non-Bitmap resource; the bitmap is then discarded.
     */
    @Override
    public final void b(Object obj, ItemFilter itemFilter) {
        Bitmap resource = (Bitmap) obj;
    }
}
