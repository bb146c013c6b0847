/*
 * Image-load listener whose callbacks do nothing; onResourceReady returns false for every
 * drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class ThumbnailLoadListener implements RequestListener<Drawable> {

    @Override
    public boolean onResourceReady(Drawable object) {
        return false;
    }

    @Override
    public void onLoadFailed(LoadException loadException) {
    }
}
