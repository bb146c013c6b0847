/*
 * Hides a list item's progress bar once its image load ends, whether the drawable arrived or the
 * load failed.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class ImageLoadListener3 implements RequestListener<Drawable> {
    public final ImageListAdapter.ItemViewHolder holder;

    public ImageLoadListener3(ImageListAdapter.ItemViewHolder holder2) {
        this.holder = holder2;
    }

    @Override
    public final boolean onResourceReady(Drawable obj) {
        Drawable drawable = (Drawable) obj;
        // 8 is View.GONE; the drawable itself is not used.
        this.holder.progressbar.setVisibility(8);
        return false;
    }

    @Override
    public final void onLoadFailed(LoadException e) {
        this.holder.progressbar.setVisibility(8);
    }
}
