/*
 * Drawable icon for a sticker view that carries a type, a start position and a minimum size. It
 * passes touch down, move and up events on to an optional listener, and with no listener set the
 * events are dropped.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.veldavex.generator.ui.view.sticker.MG_StickerView;

public final class StickerIcon extends RotatableDrawable implements StickerIconTouchListener {

    public int type;
    public float startX;
    public float startY;
    public float minSize = 30;

    /**
     * Set through setListener; it uses the same interface this class implements, so another
     * StickerIcon can serve as the listener.
     */
    public StickerIconTouchListener listener;

    public StickerIcon(Drawable drawable, int type) {
        super(drawable);
        this.type = type;
    }

    @Override
    public final void onStickerTouchDown(MG_StickerView stickerView, MotionEvent motionEvent) {
        if (listener != null) {
            listener.onStickerTouchDown(stickerView, motionEvent);
        }
    }

    @Override
    public final void onStickerTouchMove(MG_StickerView stickerView, MotionEvent motionEvent) {
        if (listener != null) {
            listener.onStickerTouchMove(stickerView, motionEvent);
        }
    }

    @Override
    public final void onStickerTouchUp(MG_StickerView stickerView, MotionEvent motionEvent) {
        if (listener != null) {
            listener.onStickerTouchUp(stickerView, motionEvent);
        }
    }

    public final void setListener(StickerIconTouchListener l) {
        listener = l;
    }
}
