/*
 * Hides a theme card's progress bar once its image request ends, whether the load failed or
 * succeeded. onResourceReady returns false in every case.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ImageLoadCallback3 implements RequestListener<Drawable> {
    public final ThemeCardAdapter.ThemeViewHolder holder;

    public ImageLoadCallback3(ThemeCardAdapter.ThemeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onLoadFailed(LoadException exception) {
        View progressBar = this.holder.progressBar;
        // The holder may have no progress bar view, so the null check is needed.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onResourceReady(Drawable resource) {

        View progressBar = this.holder.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        return false;
    }
}
