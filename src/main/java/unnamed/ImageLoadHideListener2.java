/*
 * Hides a category row's progress bar when its image request ends, whether the drawable arrived or
 * the load failed.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ImageLoadHideListener2 implements RequestListener<Drawable> {
    public final CategoryAdapter.CategoryViewHolder viewHolder;

    public ImageLoadHideListener2(CategoryAdapter.CategoryViewHolder categoryViewHolder) {
        this.viewHolder = categoryViewHolder;
    }

    @Override
    public final boolean onResourceReady(Drawable resource) {
        this.viewHolder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public final void onLoadFailed(LoadException loadException) {
        // Failure hides the bar as well, so the spinner does not keep running after a failed load.
        this.viewHolder.progressBar.setVisibility(View.GONE);
    }
}
