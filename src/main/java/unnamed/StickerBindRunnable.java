/*
 * Freezes one set of bind arguments so the call can be posted and run later, with every value
 * fixed at construction.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.veldavex.generator.ui.view.sticker.MG_StickerView;

/**
 * Captures the arguments of one postStickerImage call so that the view is bound once the sticker
 * view has been laid out.
 */
public final class StickerBindRunnable implements Runnable {
    public final MG_StickerView stickerView;
    public final View view;
    public final Bitmap bitmap;
    public final int index;
    public final float x;
    public final float y;
    public final float sourceWidth;
    public final float sourceHeight;
    public final double rotation;

    public StickerBindRunnable(MG_StickerView stickerView, View view, Bitmap bitmap, int index, float x, float y,
                               float sourceWidth, float sourceHeight, float scale, double rotation, boolean load) {
        this.stickerView = stickerView;
        this.view = view;
        this.bitmap = bitmap;
        this.index = index;
        this.x = x;
        this.y = y;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.rotation = rotation;
    }

    @Override
    public final void run() {
        // Each run repeats the same call with the same stored values, because the fields are final
        // and nothing changes them after construction.
        stickerView.bindStickerView(view, bitmap, index, x, y, sourceWidth, sourceHeight, rotation);
    }
}
