/*
 * Defers one sticker placement: the constructor captures view, sticker, index and target size, and
 * run() hands them unchanged to addStickerScaled, so the call can be posted to run after layout.
 */
package unnamed;

import com.veldavex.generator.ui.view.sticker.MG_StickerView;

/**
 * Places a sticker once the sticker view has been laid out (see placeStickerWhenLaidOut).
 */
public final class PendingStickerPlace implements Runnable {
    public final MG_StickerView stickerView;
    public final Sticker sticker;
    public final int index;
    /**
     * This is the size the sticker is scaled to on the view; run passes it through as is.
     */
    public final float targetWidth;
    public final float targetHeight;

    public PendingStickerPlace(MG_StickerView stickerView, Sticker sticker, int index, float targetWidth, float targetHeight) {
        this.stickerView = stickerView;
        this.sticker = sticker;
        this.index = index;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    @Override
    public final void run() {
        stickerView.addStickerScaled(sticker, index, targetWidth, targetHeight);
    }
}
