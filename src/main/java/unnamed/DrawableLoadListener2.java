package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Both callbacks do nothing, and onResourceReady() always returns false.
 */
public final class DrawableLoadListener2 implements RequestListener<Drawable> {
    @Override
    public final boolean onResourceReady(Drawable drawable) {
        return false;
    }

    @Override
    public final void onLoadFailed(LoadException exception) {
    }
}
