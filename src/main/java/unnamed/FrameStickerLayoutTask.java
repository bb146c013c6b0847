/*
 * Defers one sticker layout update: captures a sticker view, a child view, its FrameImageSticker,
 * bounds and rotation, and applies them through updateStickerViewLayout when run.
 */
package unnamed;

import android.view.View;

import com.veldavex.generator.ui.view.sticker.MG_StickerView;

public final class FrameStickerLayoutTask implements Runnable {
    public final double rotation;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final View childView;
    public final MG_StickerView view;
    public final FrameImageSticker transform;
    public FrameStickerLayoutTask(MG_StickerView stickerView, View view, FrameImageSticker transform, int index, float left,
                              float top , float right , float bottom , float extraValue , double rotation) {
        this.view = stickerView;
        this.childView = view;
        this.transform = transform;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.rotation = rotation;
    }

    @Override
    public final void run() {
        // These are the values captured at construction, so a task run later still applies those
        // bounds even if the layout changed in the meantime.
        this.view.updateStickerViewLayout(this.childView,this.transform ,this.left, this.top, this.right, this.bottom, this.rotation);
    }
}
