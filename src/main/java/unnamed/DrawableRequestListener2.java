/*
 * A drawable request listener that takes no action: onResourceReady always returns false and load
 * failures are ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableRequestListener2 implements RequestListener<Drawable> {

    @Override
    public boolean onResourceReady(Drawable drawable) {
        return false;
    }

    @Override
    public void onLoadFailed(LoadException e) {

    }
}
