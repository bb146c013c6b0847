/*
 * Renders its children into an offscreen layer, then draws finalMask over them with DST_IN, which
 * keeps each child pixel in proportion to the mask's alpha there. setMask renders the drawable
 * into finalMask at the view's current size, or registers a layout listener while the view has no
 * size.
 */
package com.talrono.obshapecrop.ui.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.LayoutListener;

/**
 * Shows its children only where the mask drawable is opaque (the shape of the crop).
 */
public class ObCShapeMaskableFrameLayout extends FrameLayout {
    /**
     * Ordinal of DST_IN, the mode that maskPaint is given.
     */
    public static final int DEFAULT_MODE = PorterDuff.Mode.DST_IN.ordinal();

    public Drawable maskSource;
    public Bitmap finalMask;
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ObCShapeMaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        setWillNotDraw(false);
    }

    /**
     * The mask is drawn at the layout's size, so before the first layout it waits for one.
     */
    public void setMask(Drawable drawable) {
        maskSource = drawable;
        if (getWidth() > 0 && getHeight() > 0) {
            finalMask = createMask(drawable);
            invalidate();
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, getViewTreeObserver()));
        }
    }

    public Bitmap createMask(Drawable drawable) {
        // With no drawable or no size there is no mask, and dispatchDraw then shows the children
        // unmasked.
        if (drawable == null || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // The drawable is stretched over the whole view, so a 300 by 200 view gets a 300 by 200
        // ARGB_8888 mask.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(new Canvas(mask));
        return mask;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The layer confines DST_IN to the children's pixels; without it the mask would also erase
        // what was drawn behind this view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        if (finalMask != null) {
            canvas.drawBitmap(finalMask, 0, 0, maskPaint);
        }
        canvas.restoreToCount(layer);
    }
}
