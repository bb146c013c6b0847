/*
 * An image view that also draws the eraser cursor on top of its image. Mode 0 adds nothing. Mode 1
 * draws a filled ring, and modes 2 and 3 draw a crosshair circle, with mode 3 also drawing the
 * stored path. A red dot marks (centerX, centerY), and the ring or crosshair sits pointerOffset
 * above it. All sizes except ringRadius scale with the display density truncated to an int.
 */
package com.veldavex.generator.ui.eraser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.veldavex.generator.core.session.SessionManager;

public class MG_BrushView extends androidx.appcompat.widget.AppCompatImageView {

    public static final int UNUSED = 0;

    /**
     * The cast truncates, so a density of 2.75 becomes 2 and centerX is 332. Any density below 1
     * gives 0 and collapses every scaled size.
     */
    public int density = (int) getResources().getDisplayMetrics().density;
    public float centerX = 166 * density;
    public float centerY = 200 * density;
    public float radius = 20 * density;
    public float pointerOffset = 100 * density;
    public float dotRadius = 3 * density;
    /**
     * Follows the eraser size saved in the session plus 20, without density scaling.
     */
    public float ringRadius = 20.0f + SessionManager.getInstance().getEraserLastSize();
    public Paint pathPaint;
    public Paint dotPaint;
    public Paint ringPaint;
    public Paint crosshairPaint;
    public Path path = new Path();
    public int mode = 0;
    /**
     * All four paints share this alpha of 200 out of 255.
     */
    public int alpha = 200;

    public MG_BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.argb(alpha, 255, 0, 0));
        dotPaint.setAntiAlias(true);
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setColor(Color.argb(alpha, 0, 255, 0));
        pathPaint.setStrokeWidth(3 * density);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setAntiAlias(true);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(Color.argb(alpha, 255, 0, 0));
        ringPaint.setAntiAlias(true);

        crosshairPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crosshairPaint.setColor(Color.argb(alpha, 255, 0, 0));
        crosshairPaint.setStyle(Paint.Style.STROKE);
        crosshairPaint.setStrokeWidth(4 * density);
        crosshairPaint.setAntiAlias(true);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // TRANSPARENT drawn with the default blending leaves the canvas unchanged, so mode 0 shows
        // only the image.
        if (mode == 0) {
            canvas.drawColor(Color.TRANSPARENT);
        } else {
            if (mode == 3) {
                canvas.drawPath(path, pathPaint);
            }
            // The dot is drawn whenever there is an offset, and in mode 2 even when the offset is
            // zero.
            if (pointerOffset > 0.0f || mode == 2) {
                canvas.drawCircle(centerX, centerY, dotRadius, dotPaint);
            }

            if (mode == 1) {
                canvas.drawCircle(centerX, centerY - pointerOffset, ringRadius, ringPaint);
            } else if (mode == 2 || mode == 3) {
                // The width is reset on each draw because the lines below set it to density;
                // without this, the circle would use the thin width from the second frame on.
                crosshairPaint.setStrokeWidth(4 * density);
                canvas.drawCircle(centerX, centerY - pointerOffset, radius, crosshairPaint);
                crosshairPaint.setStrokeWidth(density);
                canvas.drawLine(centerX - radius, centerY - pointerOffset,
                        centerX + radius, centerY - pointerOffset, crosshairPaint);
                // Together with the horizontal line above, this forms a cross whose arms span the
                // circle's diameter, centered at the raised point.
                canvas.drawLine(centerX, (centerY - radius) - pointerOffset, centerX, (centerY + radius) - pointerOffset, crosshairPaint);
            }
        }
    }
}
