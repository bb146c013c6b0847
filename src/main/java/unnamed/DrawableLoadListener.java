/*
 * Drawable load listener that ignores failures and returns false from onResourceReady without
 * using the resource.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableLoadListener implements RequestListener<Drawable> {
    @Override
    public final void onLoadFailed(LoadException glideException) {
    }

    @Override
    public final boolean onResourceReady(Drawable resource) {
        return false;
    }
}
