/*
 * Stores the target view, the drawable, its settings, the frame index and the placement values
 * passed to the constructor. run hands them, unchanged, to MG_StickerView.addStickerFromParams. A
 * caller can post the object to the view's queue so that the add runs later on the UI thread.
 */
package unnamed;

import com.veldavex.generator.ui.view.sticker.MG_StickerView;

/**
 * Captures the arguments of one drawStickerDeferred call so that the sticker is added once the
 * sticker view has been laid out.
 */
public final class DrawStickerRunnable implements Runnable {
    public final MG_StickerView stickerView;
    public final RotatableDrawable sticker;
    public final StickerSettings settings;
    public final int frameIndex;
    public final float x;
    public final float y;
    public final float containerWidth;
    public final float containerHeight;
    public final double angle;

    /**
     * The constructor only stores values; nothing touches the view until run is called.
     */
    public DrawStickerRunnable(MG_StickerView stickerView, RotatableDrawable sticker, StickerSettings settings, int frameIndex, float x, float y,
                               float containerWidth, float containerHeight, float scale, double angle, boolean inBounds) {
        this.stickerView = stickerView;
        this.sticker = sticker;
        this.settings = settings;
        this.frameIndex = frameIndex;
        this.x = x;
        this.y = y;
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
        this.angle = angle;
    }

    @Override
    public final void run() {
        // Runs on whichever thread executes this runnable; when it is posted to the view, that is
        // the UI thread, after pending layout.
        stickerView.addStickerFromParams(sticker, settings, frameIndex, x, y, containerWidth, containerHeight, angle);
    }
}
