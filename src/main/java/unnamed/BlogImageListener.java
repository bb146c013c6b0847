package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Hides a Learn post card's progress bar once its picture has loaded or failed.
 */
public final class BlogImageListener implements RequestListener<Drawable> {
    public final BlogListAdapter.BlogViewHolder holder;

    public BlogImageListener(BlogListAdapter.BlogViewHolder holder) {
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
