/*
 * Paints a single drawable as a sticker, mapped onto the canvas through the sticker's inherited
 * matrix. The layer's size is the drawable's intrinsic size, and bounds are set from it once in
 * the constructor, so swapping the drawable later keeps the earlier bounds. draw, getWidth and
 * getHeight all read the current drawable field, which must be non-null.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapLayer extends Sticker {
    public Drawable drawable;
    public Rect bounds;
    public float opacity = 100;
    public String imagePath;
    /** False for the shape crop's source image, which only the zoom and rotate panels move. */
    public boolean editable = true;

    public BitmapLayer(BitmapDrawable bitmapDrawable) {
        this.drawable = bitmapDrawable;
        // A 300×200 image gives Rect(0, 0, 300, 200). This runs after the drawable is assigned
        // because getWidth and getHeight read it.
        this.bounds = new Rect(0, 0, this.getWidth(), this.getHeight());
    }

    @Override
    public final void draw(Canvas canvas) {
        // Restoring to the count taken before save undoes the matrix even when drawing throws, so
        // later drawing on this canvas is not transformed by this layer.
        int saveCount = canvas.getSaveCount();
        try {
            canvas.save();
            canvas.concat(this.matrix);
            this.drawable.setBounds(this.bounds);
            this.drawable.draw(canvas);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            canvas.restoreToCount(saveCount);
        }

    }

    @Override
    public final Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public final int getWidth() {
        int width = this.drawable.getIntrinsicWidth();
        return width;
    }

    @Override
    public final int getHeight() {
        int height = this.drawable.getIntrinsicHeight();
        return height;
    }

    @Override
    public final Sticker setAlpha(int alpha) {
        // Drawable alpha runs 0 to 255, and the opacity field is left unchanged here.
        this.drawable.setAlpha(alpha);
        return this;
    }

    @Override
    public final Sticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    @Override
    public final Sticker setDrawableAtPosition(Drawable drawable, float x, float y) {
        this.drawable = drawable;
        return this;
    }
}
