/*
 * A RotatableDrawable around a drawable that stores a border colour and a width starting at 30. It
 * passes the start, move and end touch events from a BorderView on to an optional second
 * BorderListener.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.veldavex.generator.ui.view.sticker.BorderView;

public final class StickerBorderDrawable extends RotatableDrawable implements BorderListener {
    /**
     * May be null; each of the three touch callbacks then drops the event.
     */
    public BorderListener borderListener;
    public int borderColor;
    public float borderWidth = 30.0f;
    public float touchX;
    public float touchY;

    public StickerBorderDrawable(Drawable drawable, int i) {
        super(drawable);
        this.borderColor = i;
    }

    @Override
    public final void onTouchStart(BorderView borderView, MotionEvent motionEvent) {
        BorderListener borderListener = this.borderListener;
        if (borderListener != null) {
            borderListener.onTouchStart(borderView, motionEvent);
        }
    }

    @Override
    public final void onTouchMove(BorderView borderView, MotionEvent motionEvent) {
        BorderListener borderListener = this.borderListener;
        if (borderListener != null) {
            borderListener.onTouchMove(borderView, motionEvent);
        }
    }

    @Override
    public final void onTouchEnd(BorderView borderView, MotionEvent motionEvent) {
        BorderListener borderListener = this.borderListener;
        if (borderListener != null) {
            borderListener.onTouchEnd(borderView, motionEvent);
        }
    }
}
