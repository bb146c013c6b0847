package unnamed;

import com.veldavex.generator.ui.view.sticker.MG_StickerView;

/**
 * Holds a sticker placement so addStickerWithPivot can run later with exactly the values captured
 * at construction.
 */
public final class StickerUpdateTask implements Runnable {
    public final MG_StickerView stickerView;
    public final Sticker sticker;
    public final int index;
    public final float xPos;
    public final float yPos;
    public final float scaleX;
    public final float scaleY;
    public final double rotation;

    public StickerUpdateTask(MG_StickerView stickerView, Sticker sticker, int index, float xPos, float yPos, float scaleX, float scaleY, float unusedValue, double rotation, boolean unusedFlag) {
        this.stickerView = stickerView;
        this.sticker = sticker;
        this.index = index;
        this.xPos = xPos;
        this.yPos = yPos;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
    }

    @Override
    public final void run() {
        // The fields are final, so every run repeats the same placement.
        this.stickerView.addStickerWithPivot(this.sticker, this.index, this.xPos, this.yPos, this.scaleX, this.scaleY, this.rotation);
    }
}
