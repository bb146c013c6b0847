/*
 * Zooms and pans the image by keeping one Matrix that holds the fit scale, the pinch zoom and the
 * pan, and pushes it to the view with setImageMatrix after each change. fitImage rebuilds that
 * matrix whenever the view size or the drawable changes. onScale and the move branch of
 * onTouchEvent post-multiply onto it and then call keepInView, which reads the matrix back and
 * shifts it by the correction limit computes. zoom tracks the factor applied since the last fit,
 * so the 1x to 5x clamp works without reading the matrix.
 */
package com.veldavex.generator.ui.eraser.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that fits its image, then zooms it with two fingers (1x to 5x over the fitted
 * size) and pans it while zoomed. getCurrentZoom is the zoom over the fitted size and getTransForm
 * the image's offset in the view.
 */
public class MG_TouchImageView extends AppCompatImageView {
    public static final float MAX_ZOOM = 5.0f;
    public final Matrix imageMatrix = new Matrix();
    /**
     * Scratch array that getTransForm and keepInView overwrite on every call, which is why
     * getTransForm returns a new PointF.
     */
    public final float[] values = new float[9];
    public final ScaleGestureDetector scaleDetector;
    public final PointF last = new PointF();
    public float zoom = 1.0f;
    public boolean panning;

    public MG_TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView uses the image matrix only with ScaleType.MATRIX, so without this
        // setImageMatrix would have no effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Example: zoom 4.5 and factor 1.2 give 5.4, clamped to 5, so factor becomes 5 /
                // 4.5 ≈ 1.11 and the matrix stops exactly at the limit; at zoom 1 a factor of 0.8
                // yields factor 1 and no change.
                float newZoom = Math.max(1.0f, Math.min(MAX_ZOOM, zoom * factor));
                factor = newZoom / zoom;
                zoom = newZoom;
                // Scaling about the focus keeps the image point under the fingers in place, unless
                // keepInView has to shift it.
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInView();
                return true;
            }
        });
    }

    public float getCurrentZoom() {
        return zoom;
    }

    public PointF getTransForm() {
        imageMatrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refitting here discards any zoom and pan the user had.
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    /**
     * Centres the image at the largest size that fits the view, and resets the zoom.
     */
    public final void fitImage() {
        Drawable drawable = getDrawable();
        // imageMatrix is still null while the ImageView constructor sets an image from XML.
        if (imageMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // Example: a 1000x800 view and a 2000x1000 image give min(0.5, 0.8) = 0.5, so the image is
        // 1000x500 and moves down (800 - 500) / 2 = 150.
        float scale = Math.min(getWidth() / (float) drawable.getIntrinsicWidth(), getHeight() / (float) drawable.getIntrinsicHeight());
        // setScale replaces the whole matrix, so earlier pan and zoom are dropped.
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2f,
                (getHeight() - drawable.getIntrinsicHeight() * scale) / 2f);
        zoom = 1.0f;
        setImageMatrix(imageMatrix);
    }

    /**
     * Keeps an image larger than the view covering it, and centres an image smaller than the view.
     */
    public final void keepInView() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        imageMatrix.getValues(values);
        // MSCALE_X is the fit scale times zoom, because only scales and translations are ever
        // applied.
        float width = drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
        float height = drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
        float dx = limit(values[Matrix.MTRANS_X], width, getWidth());
        float dy = limit(values[Matrix.MTRANS_Y], height, getHeight());
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    public static float limit(float trans, float content, float view) {
        if (content <= view) {
            // Example: view 1000, content 600, trans 50 returns 200 - 50 = 150, so trans becomes
            // 200 and the image is centred.
            return (view - content) / 2f - trans;
        }
        if (trans > 0) {
            return -trans;
        }
        // Example: view 1000, content 1500, trans -700 leaves the right edge at 800, so this
        // returns 200 and the right edge moves to 1000.
        if (trans + content < view) {
            return view - trans - content;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees each event first, so isInProgress is current before the move
        // branch checks it.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                panning = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (panning && !scaleDetector.isInProgress() && zoom > 1.0f) {
                    imageMatrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    keepInView();
                }
                // Updated even when no pan happens, so the first pan move after a pinch measures
                // from the latest position instead of jumping.
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // With two fingers down, this keeps the finger that stays; it becomes pointer 0,
                // which getX() reads in the following moves.
                last.set(event.getX(event.getActionIndex() == 0 ? 1 : 0), event.getY(event.getActionIndex() == 0 ? 1 : 0));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                panning = false;
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }
}
