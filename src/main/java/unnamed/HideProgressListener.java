/*
 * Listens for a Drawable image load and sets the holder's progress bar visibility to 8 whether the
 * load succeeds or fails.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class HideProgressListener implements RequestListener<Drawable> {
    public final ImageAdapter.ViewHolder holder;

    @Override
    public final boolean onResourceReady(Drawable obj) {
        Drawable resource = (Drawable) obj;
        this.holder.progressBar.setVisibility(8);
        // Returning false leaves the default handling of the loaded resource in place.
        return false;
    }

    @Override
    public final void onLoadFailed(LoadException loadException) {
        this.holder.progressBar.setVisibility(8);
    }

    public HideProgressListener(ImageAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }
}
