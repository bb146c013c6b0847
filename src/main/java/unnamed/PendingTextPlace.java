/*
 * Defers adding a text sticker: the constructor captures everything addStickerInstance needs, and
 * run() passes it through unchanged, so the call can wait until the sticker view has a size.
 */
package unnamed;

import com.veldavex.generator.ui.view.sticker.MG_StickerView;

/**
 * Adds a text sticker once the sticker view has been laid out (see postTextPlace).
 */
public final class PendingTextPlace implements Runnable {
    public final MG_StickerView stickerView;
    public final TextSticker sticker;
    public final int index;
    public final float width;
    public final float height;
    /**
     * originWidth and originHeight travel beside width, height and rotation in the order
     * addStickerInstance takes them; swapping the two float pairs would still compile.
     */
    public final float originWidth;
    public final float originHeight;
    public final double rotation;

    public PendingTextPlace(MG_StickerView stickerView, TextSticker sticker, int index, float width, float height,
                            float originWidth, float originHeight, double rotation) {
        this.stickerView = stickerView;
        this.sticker = sticker;
        this.index = index;
        this.width = width;
        this.height = height;
        this.originWidth = originWidth;
        this.originHeight = originHeight;
        this.rotation = rotation;
    }

    @Override
    public final void run() {
        stickerView.addStickerInstance(sticker, index, width, height, originWidth, originHeight, rotation);
    }
}
