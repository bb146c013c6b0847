/*
 * A drawable request listener whose success callback returns false and whose failure callback
 * ignores the error.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableRequestListenerCompat implements RequestListener<Drawable> {
    @Override
    public final boolean onResourceReady(Drawable drawable) {
    return false;

}
    @Override
    public final void onLoadFailed(LoadException loadException) {
    }
}
