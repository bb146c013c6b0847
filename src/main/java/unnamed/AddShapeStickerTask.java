/*
 * Holds a shape sticker view and one bitmap layer so that adding the layer can be posted and run
 * later, on whatever thread runs the task.
 */
package unnamed;

import com.talrono.obshapecrop.ui.view.sticker.ObCShapeStickerView;

/**
 * Defers addSticker to whoever runs this Runnable; action and option are always 1.
 */
public final class AddShapeStickerTask implements Runnable {
    public final int action;
    public final Sticker sticker;
    public final ObCShapeStickerView stickerView;
    public final int option;

    public AddShapeStickerTask(ObCShapeStickerView stickerView2, BitmapLayer sticker2) {
        this.stickerView = stickerView2;
        this.sticker = sticker2;
        this.action = 1;
         this.option =  1;
    }

    @Override
    public final void run() {
        // Each run passes the same layer again, so running the task twice calls addSticker twice
        // with one sticker.
        this.stickerView.addSticker(this.sticker, this.action, this.option);
    }
}
