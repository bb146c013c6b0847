/*
 * Image-load callback for a sticker card that hides the card's progress bar on both failure and
 * success, so the spinner goes away however the thumbnail load ends.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class StickerThumbnailListener implements RequestListener<Drawable> {

    public final StickerFileAdapter.StickerViewHolder holder;

    public StickerThumbnailListener(final StickerFileAdapter.StickerViewHolder holderData) {
        this.holder = holderData;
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
