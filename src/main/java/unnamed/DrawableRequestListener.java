/*
 * A drawable request listener whose success callback returns false and whose failure callback does
 * nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableRequestListener implements RequestListener<Drawable> {
    @Override
    public final boolean onResourceReady(Drawable resource) {
        return false;
    }

    @Override
    public final void onLoadFailed(final LoadException errorMessage) {
    }
}
