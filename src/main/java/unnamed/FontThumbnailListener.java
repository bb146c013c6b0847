/*
 * Image-load callback for a font card: both the failure and the ready callback hide the card's
 * progress bar, so the spinner disappears whatever the outcome of the thumbnail load.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class FontThumbnailListener implements RequestListener<Drawable> {

    public final FontGridAdapter.FontViewHolder holder;

    public FontThumbnailListener(FontGridAdapter.FontViewHolder hData) {
        holder = hData;
    }

    @Override
    public void onLoadFailed(LoadException e) {
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onResourceReady(Drawable resource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

}
