package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Hides the sticker's progress spinner once loading ends, whether it succeeded or failed.
 */
public final class ImageLoadListener4 implements RequestListener<Drawable> {
    public final StickerAdapter2.StickerViewHolder holder;

    public ImageLoadListener4(StickerAdapter2.StickerViewHolder stickerViewHolder) {
        this.holder = stickerViewHolder;
    }

    @Override
    public final boolean onResourceReady(Drawable                              resource) {
        Drawable drawable = (Drawable) resource;
        // 8 is View.GONE.
        holder.progress.setVisibility(8);
        return false;
    }

    @Override
    public final void onLoadFailed(LoadException glideException) {
        holder.progress.setVisibility(8);
    }
}
