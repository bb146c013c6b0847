/*
 * Image load listener that hides a cell's progress spinner whether the image loads or fails. It
 * takes the spinner from a sticker view holder or directly; with the direct constructor, holder
 * stays null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import android.widget.ProgressBar;

public final class ImageLoadListener4 implements RequestListener<Drawable> {
    public final StickerAdapter2.StickerViewHolder holder;
    public final ProgressBar progress;

    public ImageLoadListener4(StickerAdapter2.StickerViewHolder stickerViewHolder) {
        this.holder = stickerViewHolder;
        this.progress = stickerViewHolder.progress;
    }

    /** Another list's cell spinner (StickerAdapter's catalog grid, PatternAdapter's patterns). */
    public ImageLoadListener4(ProgressBar progress) {
        this.holder = null;
        this.progress = progress;
    }

    @Override
    public final boolean onResourceReady(Drawable                              resource) {
        progress.setVisibility(View.GONE);
        return false;
    }

    @Override
    public final void onLoadFailed(LoadException glideException) {
        // Failure also hides the spinner, so a failed load does not leave it running.
        progress.setVisibility(View.GONE);
    }
}
