/*
 * Keeps a mask frame's view, sticker data, sizes and rotation until it runs, then passes them to
 * MG_StickerView.applyMaskFrame.
 */
package unnamed;

import android.view.View;

import com.veldavex.generator.ui.view.sticker.MG_StickerView;

/**
 * Places a mask frame view once the sticker view has been laid out (see postMaskFramePlace).
 */
public final class PendingMaskPlace implements Runnable {
    public final MG_StickerView stickerView;
    public final View view;
    public final FrameImageSticker json;
    public final float width;
    public final float height;
    public final float originWidth;
    public final float originHeight;
    public final double rotation;

    public PendingMaskPlace(MG_StickerView stickerView, View view, FrameImageSticker json, int index, float width, float height,
                            float originWidth, float originHeight, float originHeight2, double rotation) {
        // Every value is captured when the runnable is built, so the frame is placed with the
        // sizes known then, not any computed at run time.
        this.stickerView = stickerView;
        this.view = view;
        this.json = json;
        this.width = width;
        this.height = height;
        this.originWidth = originWidth;
        this.originHeight = originHeight;
        this.rotation = rotation;
    }

    @Override
    public final void run() {
        // The placing happens only when something runs this runnable; each run repeats it with the
        // same values.
        stickerView.applyMaskFrame(view, json, width, height, originWidth, originHeight, rotation);
    }
}
