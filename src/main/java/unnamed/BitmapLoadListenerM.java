/*
 * Takes a loaded bitmap, casts it and returns false without using it; onLoadFailed ignores the
 * failure entirely.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapLoadListenerM
        implements RequestListener<Bitmap> {
    @Override
    public final boolean onResourceReady(Bitmap resource) {
        Bitmap bitmap = (Bitmap) resource;
        return false;
    }

    @Override
    public final void onLoadFailed(LoadException e) {
    }
}
