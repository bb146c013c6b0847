/*
 * Keeps a simple frame's view, bitmap, target and origin sizes, rotation, scale type, matrix
 * values and bitmap size until it runs. It then passes them all to
 * MG_StickerView.applySimpleFrame.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.veldavex.generator.ui.view.sticker.MG_StickerView;

/**
 * Places a simple frame view once the sticker view has been laid out (see postSimpleFramePlace).
 */
public final class PendingSimplePlace implements Runnable {
    public final MG_StickerView stickerView;
    public final View view;
    public final Bitmap bitmap;
    public final float width;
    public final float height;
    public final float originWidth;
    public final float originHeight;
    public final double rotation;
    public final int scaleType;
    /**
     * The array itself is kept and not copied, so any write the caller makes to it before run
     * reaches the placing.
     */
    public final float[] matrixValues;
    public final float bitmapWidth;
    public final float bitmapHeight;

    public PendingSimplePlace(MG_StickerView stickerView, View view, Bitmap bitmap, int index, float width, float height,
                              float originWidth, float originHeight, float originHeight2, double rotation, int scaleType,
                              float[] matrixValues, float bitmapWidth, float bitmapHeight) {
        // Sizes and rotation are fixed here; later changes to the sticker view do not alter them.
        this.stickerView = stickerView;
        this.view = view;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.originWidth = originWidth;
        this.originHeight = originHeight;
        this.rotation = rotation;
        this.scaleType = scaleType;
        this.matrixValues = matrixValues;
        this.bitmapWidth = bitmapWidth;
        this.bitmapHeight = bitmapHeight;
    }

    @Override
    public final void run() {
        // Each run places the frame again with the same captured values.
        stickerView.applySimpleFrame(view, bitmap, width, height, originWidth, originHeight, rotation, scaleType, matrixValues,
                bitmapWidth, bitmapHeight);
    }
}
