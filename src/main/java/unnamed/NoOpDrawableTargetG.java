package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Listener that ignores loaded Drawables and load failures.
 */
public final class NoOpDrawableTargetG implements RequestListener<Drawable> {
    /**
     * The drawable is ignored, and a non-Drawable resource throws ClassCastException; load
     * failures are also dropped.
     */
    @Override
    public final boolean onResourceReady(Drawable resource) {
        return false;

    }

    @Override
    public final void onLoadFailed(LoadException loadException) {
    }
}
