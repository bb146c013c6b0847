/*
 * Draws a Drawable as a Sticker with its own alpha, size, optional shadow and 3D tilt.
 * applyRotation turns the inherited xAngle and yAngle into matrix3 with a Camera. draw applies the
 * inherited matrix, then matrix3, before painting the shadow bitmap and then the drawable inside
 * bounds. Positive width and height override the drawable's intrinsic size, but bounds is
 * recomputed only by the constructors and setSize.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class RotatableDrawable extends Sticker {
    public float alpha;
    public Rect bounds;
    public Drawable drawable;
    /**
     * Mode 1 draws with the shadow and reports a size. Mode 2 draws nothing. Any other value draws
     * like mode 1 but reports a size of 0.
     */
    public int drawMode;
    /**
     * Gets the same bounds as drawable in draw; setDrawable replaces only drawable, leaving this
     * on the previous object.
     */
    public Drawable secondaryDrawable;
    public int height;
    public Matrix matrix3;
    public Camera camera;
    public int width;

    public RotatableDrawable(Drawable drawable) {
        // alpha is kept on a 0 to 100 scale. setAlphaValue maps it to 0 to 255 as alpha * 255 / 100,
        // so 100 gives 255 and 50 gives 127.
        this.alpha = 100.0f;
        this.drawMode = 1;
        this.drawable = drawable;
        this.secondaryDrawable = drawable;
        // With width and height still 0, bounds takes the drawable's intrinsic size.
        this.bounds = new Rect(0, 0, getWidth(), getHeight());
        this.matrix3 = new Matrix();
        this.camera = new Camera();
        this.drawMode = 1;
    }

    @Override
    public final Sticker setAlpha(int alpha) {
        setAlphaValue(alpha);
        return this;
    }

    public final void setAlphaValue(int alpha) {
        this.alpha = alpha;
        this.drawable.setAlpha(alpha * 255 / 100);
    }

    @Override
    public final Sticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    @Override
    public final Sticker setDrawableAtPosition(Drawable drawable, float newWidth, float newHeight) {
        this.drawable = drawable;
        this.secondaryDrawable = drawable;
        // Casting truncates, so 10.9 becomes 10; bounds keeps its old size until setSize runs.
        this.width = (int) newWidth;
        this.height = (int) newHeight;
        return this;
    }

    @Override
    public final void draw(Canvas canvas) {
        // The saved count lets the catch unwind every save made before a failure, such as a null
        // drawable after reset.
        int saveCount = canvas.getSaveCount();
        try {
            canvas.save();
            canvas.concat(this.matrix);
            this.drawable.setBounds(this.bounds);
            this.secondaryDrawable.setBounds(this.bounds);
            // Zero angles skip matrix3, so a tilt computed for earlier angles is not applied.
            if (this.xAngle != 0.0f || this.yAngle != 0.0f) {
                Matrix matrix = this.matrix3;
                if (matrix != null) {
                    canvas.concat(matrix);
                }
            }
            int mode = this.drawMode;
            if (mode == 1) {
                if (getShadowEnabled()) {
                    float dx = this.shadowDx;
                    float dy = this.shadowDy;
                    Bitmap bitmap = this.shadowBitmap;
                    if (bitmap != null) {
                        canvas.drawBitmap(bitmap, dx, dy, this.shadowPaint);
                    }
                }
                if (this.drawable != null) {
                    this.drawable.draw(canvas);
                    canvas.restore();
                }
            } else if (mode == 2) {
                // Mode 2 only undoes the save, with nothing drawn.
                if (this.drawable != null) {
                    canvas.restore();
                }
            } else {
                if (getShadowEnabled()) {
                    float dx = this.shadowDx;
                    float dy = this.shadowDy;
                    Bitmap bitmap = this.shadowBitmap;
                    if (bitmap != null) {
                        canvas.drawBitmap(bitmap, dx, dy, this.shadowPaint);
                    }
                }
                Drawable drawable = this.drawable;
                if (drawable != null) {
                    drawable.draw(canvas);
                    canvas.restore();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            canvas.restoreToCount(saveCount);
        }
    }

    public final void applyRotation() {
        // Integer division happens before the float conversion, so a width of 101 pivots at 50.
        float width = getWidth() / 2;
        float height = getHeight() / 2;
        if (this.camera == null) {
            this.camera = new Camera();
        }
        if (this.matrix3 == null) {
            this.matrix3 = new Matrix();
        }
        this.camera.save();
        this.matrix3.reset();
        float angleX = this.xAngle;
        float angleY = this.yAngle;
        this.camera.rotateX(angleX);
        this.camera.rotateY(angleY);
        this.camera.getMatrix(this.matrix3);
        this.camera.restore();
        // Shifting by minus the center before the tilt and back after it pivots the tilt on the
        // sticker's center instead of its top-left corner.
        this.matrix3.preTranslate(-width, -height);
        this.matrix3.postTranslate(width, height);
        // The camera is dropped after each call, so the next call builds a fresh one.
        this.camera = null;
    }

    @Override
    public final int getHeight() {
        // A positive stored height wins; otherwise the drawable's intrinsic height is used, which
        // Android reports as -1 when there is none.
        if (this.drawMode == 1) {
            int height = this.height;
            if (height > 0) {
                return height;
            }
            return this.drawable.getIntrinsicHeight();
        }
        return 0;
    }

    @Override
    public final int getWidth() {
        if (this.drawMode == 1) {
            int width = this.width;
            if (width > 0) {
                return width;
            }
            return this.drawable.getIntrinsicWidth();
        }
        return 0;
    }

    @Override
    public final void reset() {
        // After reset, draw throws on the null drawable and falls into its catch, and in mode 1
        // the size getters throw unless an explicit size is stored.
        if (this.drawable != null) {
            this.drawable = null;
        }
        if (this.secondaryDrawable != null) {
            this.secondaryDrawable = null;
        }
        if (this.camera != null) {
            this.camera = null;
        }
        if (this.shadowBitmap != null) {
            this.shadowBitmap = null;
        }
        if (this.shadowPaint != null) {
            this.shadowPaint = null;
        }
    }

    public final void setSize(float newWidth, float newHeight) {
        // Math.round turns 10.5 into 11, while the constructors and setDrawableAtPosition
        // truncate.
        this.width = Math.round(newWidth);
        this.height = Math.round(newHeight);
        this.bounds = new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public final Drawable getDrawable() {
        return this.drawable;
    }

    /**
     * Unlike the one-argument constructor, this leaves matrix3 and camera null. applyRotation
     * creates them, and draw skips a null matrix3.
     */
    public RotatableDrawable(Drawable drawable, float newWidth, float newHeight) {
        this.alpha = 100.0f;
        this.drawMode = 1;
        this.drawable = drawable;
        this.secondaryDrawable = drawable;
        this.width = (int) newWidth;
        this.height = (int) newHeight;
        this.bounds = new Rect(0, 0, getWidth(), getHeight());
        this.drawMode = 1;
    }
}
