package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.veldavex.generator.ui.view.sticker.MG_StickerView;

/**
 * Captures the arguments of one setStickerBitmap call so it can run later through the Runnable
 * interface. All fields are final, so the call uses the values given at construction.
 */
public final class StickerRunnable implements Runnable {
    public final Bitmap bitmap;
    public final MG_StickerView stickerView;
    public final int type;
    public final View view;
    public final float x;
    public final float y;
    public final float scaleX;
    public final float scaleY;

    public StickerRunnable(MG_StickerView stickerView, View view, Bitmap bitmap, int type, float x, float y, float scaleX, float scaleY, float ignored)
    {
        this.stickerView = stickerView;
        this.view = view;
        this.bitmap = bitmap;
        this.type = type;
        this.x = x;
        this.y = y;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public final void run()
    {
        stickerView.applyMaskBitmap(view, bitmap, type, x, y, scaleX, scaleY);
    }
}
