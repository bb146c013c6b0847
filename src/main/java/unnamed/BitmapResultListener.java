/*
 * Bitmap load listener that returns false from onResourceReady and does nothing when a load fails.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapResultListener implements RequestListener<Bitmap> {
    @Override
    public final boolean onResourceReady(Bitmap bitmap) {
        return false;
    }

    @Override
    public final void onLoadFailed(LoadException loadException) {
    }
}
