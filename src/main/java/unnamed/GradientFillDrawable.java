package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

/**
 * Fills its bounds with a gradient of colors: type 1 linear at radius degrees (clockwise from the
 * right), 2 radial with the given thickness as radius in pixels, 3 sweep turned by radius degrees.
 * The centre is the offset once one is set, else the centre of the bounds. Setters mark it dirty
 * and the shader is rebuilt at the next draw.
 */
public class GradientFillDrawable extends Drawable {
    public static final int LINEAR = 1;
    public static final int RADIAL = 2;
    public static final int SWEEP = 3;

    public final int type;
    public final Float thickness;
    public float radius;
    public float offsetX;
    public float offsetY;
    public boolean hasOffset;
    public boolean dirty = true;
    public int[] colors;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GradientFillDrawable(int type, Float thickness) {
        this.type = type;
        this.thickness = thickness;
    }

    /** The shader for the given bounds, or null with fewer than two colours. */
    public Shader createShader(Rect bounds) {
        if (colors == null || colors.length < 2) return null;
        float cx = hasOffset ? offsetX : bounds.exactCenterX();
        float cy = hasOffset ? offsetY : bounds.exactCenterY();
        switch (type) {
            case RADIAL: {
                float r = thickness != null && thickness > 0 ? thickness : Math.max(bounds.width(), bounds.height()) / 2f;
                return new RadialGradient(cx, cy, Math.max(r, 0.1f), colors, null, Shader.TileMode.CLAMP);
            }
            case SWEEP: {
                SweepGradient sweep = new SweepGradient(cx, cy, colors, null);
                Matrix matrix = new Matrix();
                matrix.setRotate(radius, cx, cy);
                sweep.setLocalMatrix(matrix);
                return sweep;
            }
            default: {
                double angle = Math.toRadians(radius);
                float dx = (float) Math.cos(angle);
                float dy = (float) Math.sin(angle);
                // Half the length of the gradient line that crosses the whole box at this angle.
                float half = Math.abs(bounds.width() / 2f * dx) + Math.abs(bounds.height() / 2f * dy);
                return new LinearGradient(cx - dx * half, cy - dy * half, cx + dx * half, cy + dy * half,
                        colors, null, Shader.TileMode.CLAMP);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (dirty || paint.getShader() == null) {
            paint.setShader(createShader(bounds));
            dirty = false;
        }
        if (paint.getShader() != null) canvas.drawRect(bounds, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        dirty = true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
