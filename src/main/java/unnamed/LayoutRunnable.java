/*
 * Stores the values for one placeStickerView call and forwards them unchanged when run. The
 * numbers are fixed at construction, but view and stickerInfo are references, so their state is
 * read at run time.
 */
package unnamed;

import android.view.View;

import com.veldavex.generator.ui.view.sticker.MG_StickerView;

/**
 * Captures the arguments of one layoutStickerView call so that the placement runs once the
 * sticker view has been laid out.
 */
public final class LayoutRunnable implements Runnable {
    public final MG_StickerView stickerView;
    public final View view;
    public final FrameImageSticker stickerInfo;
    public final float originalHeight;
    public final float newWidth;
    public final float newHeight;
    public final float scaleX;
    public final double scaleFactor;

    public LayoutRunnable(MG_StickerView stickerView, View view, FrameImageSticker stickerInfo, int originalWidth, float originalHeight,
                          float newWidth, float newHeight, float scaleX, float scaleY, double scaleFactor) {
        this.stickerView = stickerView;
        this.view = view;
        this.stickerInfo = stickerInfo;
        this.originalHeight = originalHeight;
        this.newWidth = newWidth;
        this.newHeight = newHeight;
        this.scaleX = scaleX;
        this.scaleFactor = scaleFactor;
    }

    @Override
    public final void run() {
        // Runs on whichever thread calls run, and forwards the captured values in the order
        // placeStickerView expects them.
        stickerView.placeStickerView(view, stickerInfo, originalHeight, newWidth, newHeight, scaleX, scaleFactor);
    }
}
