/*
 * Handles the outcome of a Drawable load without acting on it: onResourceReady only returns false,
 * and onLoadFailed ignores the exception.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class NoOpImageRequestListener implements RequestListener<Drawable> {
    @Override
    public final boolean onResourceReady(Drawable resource) {
        Drawable drawable = (Drawable) resource;
        return false;
    }

    @Override
    public final void onLoadFailed(LoadException exception) {
    }
}
