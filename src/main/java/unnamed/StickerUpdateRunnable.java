/*
 * Runnable that captures a sticker, its settings, an id, two points and a value at construction.
 * When it runs, it hands them all to the sticker view's addStickerAndRegister.
 */
package unnamed;

import com.veldavex.generator.ui.view.sticker.MG_StickerView;

public final class StickerUpdateRunnable implements Runnable {
    public final MG_StickerView stickerView;
    public final Sticker sticker;
    public final StickerSettings settings;
    public final int stickerId;
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;
    public final double value;

    public StickerUpdateRunnable(MG_StickerView stickerView, RotatableDrawable sticker, StickerSettings settings,
                                 int sharedStickerId, float x1, float y1, float x2, float y2, float extraValue,
                                 double value, boolean flag) {
        this.stickerView = stickerView;
        // The RotatableDrawable is stored as a Sticker and passed on to updateSticker unchanged.
        this.sticker = sticker;
        this.settings = settings;
        this.stickerId = sharedStickerId;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.value = value;
    }

    @Override
    public final void run() {
        // The captured values are used only here, so the sticker is added and registered when the
        // runnable executes, not when it is built.
        this.stickerView.addStickerAndRegister(this.sticker, this.settings, this.stickerId, this.x1, this.y1, this.x2, this.y2, this.value);
    }
}
