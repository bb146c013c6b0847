package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Hides an ad row's progress bar once its icon has loaded or failed.
 */
public final class IconLoadListener implements RequestListener<Drawable> {
    public final NewAppsAdapter.ItemViewHolder holder;

    public IconLoadListener(NewAppsAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(Drawable resource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void onLoadFailed(LoadException e) {
        holder.progressBar.setVisibility(View.GONE);
    }
}
