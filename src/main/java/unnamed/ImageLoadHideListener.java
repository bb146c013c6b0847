/*
 * Hides the eraser fragment's loading bar when an image load ends, whether it failed or succeeded.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ImageLoadHideListener implements RequestListener<Drawable>
{
    public final EraserFragment fragment;

    public ImageLoadHideListener(final EraserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadFailed(final LoadException
                                               loadException) {
        final View loadingBar = this.fragment.loadingBar;
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false, so this listener does not report the result as handled and leaves delivery of
     * the drawable to the normal path.
     */
    @Override
    public final boolean onResourceReady(final Drawable o) {
        final Drawable drawable = (Drawable) o;
        // Checks for null so a fragment whose loading bar is missing does not fail here.
        final View loadingBar = this.fragment.loadingBar;
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
        return false;
    }
}
