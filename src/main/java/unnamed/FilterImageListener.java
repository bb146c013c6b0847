/*
 * Image-load listener that ignores failures and returns false when a drawable is ready.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class FilterImageListener implements RequestListener<Drawable> {
    @Override
    public final void onLoadFailed(LoadException e) {}

    @Override
    public final boolean onResourceReady(Drawable drawable) {
        return false;
    }
}
