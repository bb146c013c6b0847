/*
 * An image view that hides everything below a horizontal cut line. setImageCrop turns a fraction
 * of the view height into a clip rectangle, and onDraw applies that rectangle before the image is
 * drawn.
 */
package com.talrono.obbackgroundremover.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ObBgRemoverClippingImageView extends AppCompatImageView {

    /**
     * Empty until setImageCrop runs; onDraw reads it on every draw.
     */
    public final Rect clipRect = new Rect();

    public ObBgRemoverClippingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        boolean shouldClip = !clipRect.isEmpty();
        if (shouldClip) {
            int width = getWidth();
            int height = getHeight();
            // A rect exactly the size of the view would clip nothing, so clipping is skipped then.
            shouldClip = clipRect.width() != width || clipRect.height() != height;
        }

        if (shouldClip) {
            canvas.clipRect(clipRect);
        }

        super.onDraw(canvas);
    }


    public void setImageCrop(float cropRatio) {
        Drawable imageDrawable = getDrawable();
        // Returns without touching the rect if no drawable is set or the view is not yet laid out.
        if (imageDrawable == null) {
            return;
        }

        int width = getWidth();
        int height = getHeight();

        if (width <= 0 || height <= 0) {
            return;
        }

        // Example: width 1000, height 800 and cropRatio 0.5 give extraSpace 0 (0.5 truncated), so
        // the rect is (0, 0, 1000, 400).
        int extraSpace = (int) ((width * 0.001) / 2);
        int top = 0;
        int cropPixel = (int) (cropRatio * height);
        clipRect.set(extraSpace, top, width - extraSpace, cropPixel);

        invalidate();
    }

}
