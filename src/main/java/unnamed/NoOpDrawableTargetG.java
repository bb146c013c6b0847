package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Listener that ignores loaded Drawables and load failures.
 */
public final class NoOpDrawableTargetG implements pe2<Drawable> {
    /**
     * The drawable is ignored, and a non-Drawable resource throws ClassCastException; load
     * failures are also dropped.
     */
    @Override
    public final boolean a(Object obj) {
        Drawable resource = (Drawable) obj;
        return false;
    }

    @Override
    public final void b(LoadException loadException) {
    }
}
