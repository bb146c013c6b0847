package com.talrono.obshapecrop.ui.view.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;

import unnamed.BitmapLayer;
import unnamed.Sticker;

/**
 * The shape crop's canvas: draws its stickers (the image being cropped) fitted into the view.
 * The zoom and rotate panels transform the current sticker through transformMatrix about
 * rotationCenter; an editable sticker also follows a one-finger drag.
 */
public class ObCShapeStickerView extends FrameLayout {
    public final ArrayList<Sticker> stickers = new ArrayList<>();
    public Sticker currentSticker;
    public final Matrix transformMatrix = new Matrix();
    public final Matrix startMatrix = new Matrix();
    public final PointF rotationCenter = new PointF();
    public boolean isTransformed;
    public float downX;
    public float downY;

    public ObCShapeStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Adds the sticker fitted and centred in the view and makes it current. The two ints are the
     * callers' fixed 1, 1 (fit and centre). Before the first layout the fit waits for one pass.
     */
    public void addSticker(final Sticker sticker, int fit, int center) {
        stickers.add(sticker);
        currentSticker = sticker;
        if (getWidth() == 0 || getHeight() == 0) {
            post(() -> fit(sticker));
        } else {
            fit(sticker);
        }
    }

    void fit(Sticker sticker) {
        float scale = Math.min(Math.max(1, getWidth()) / (float) sticker.getWidth(), Math.max(1, getHeight()) / (float) sticker.getHeight());
        sticker.matrix.reset();
        sticker.matrix.postScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        invalidate();
    }

    /**
     * Called before a panel transforms the sticker: the centre to rotate and scale about is the
     * sticker's current centre.
     */
    public void prepareForTransform() {
        if (currentSticker != null) {
            float[] center = {currentSticker.getWidth() / 2f, currentSticker.getHeight() / 2f};
            currentSticker.matrix.mapPoints(center);
            rotationCenter.set(center[0], center[1]);
        }
    }

    /** Nothing to transform, or the sticker is locked or disabled. */
    public boolean isLocked() {
        return currentSticker == null || currentSticker.isLock || !currentSticker.enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isLocked() || !(currentSticker instanceof BitmapLayer) || !((BitmapLayer) currentSticker).editable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                startMatrix.set(currentSticker.matrix);
                return true;
            case MotionEvent.ACTION_MOVE:
                transformMatrix.set(startMatrix);
                transformMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                currentSticker.setMatrix(transformMatrix);
                isTransformed = true;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
