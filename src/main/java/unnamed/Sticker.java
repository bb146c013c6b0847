/*
 * Abstract base for a drawable, transformable item: subclasses supply its size, drawable and
 * drawing, while this class keeps the transform matrix, the flip flags and many public, freely
 * mutable editing values such as shadow, mask and color adjustments. Local coordinates span
 * 0..getWidth() by 0..getHeight(). fillCorners orders the four corners according to the flip
 * flags, and getMappedPoints maps them through matrix. Rotation and scale are read back from the
 * matrix through the shared matrixValues scratch array, so every one of those reads overwrites it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.Arrays;

public abstract class Sticker {
    public boolean enabled = true;
    public boolean isStickerColorChange = false; // For Sticker color change
    public boolean isLock = false;
    public int color = -2; // For Sticker color change
    public int id = -1;
    public Integer idOverride = -1;
    public Float blurValue = 0f;
    public int stickerType = -1;
    /**
     * The adjustment values are boxed Floats, but their getters return float, so each one must
     * stay non-null or its getter throws NullPointerException on unboxing.
     */
    public Float exposure = 50f;
    public Float brightness = 50f;
    public Float contrast = 50f;
    public Float sharpness = 50f;
    public Float saturation = 50f;
    public Float warmth = 50f;
    public Float vignette = 0f;
    public String url = "";
    public String filterName = "";

    /**
     * Scratch buffer for Matrix.getValues, overwritten by getScaleX, getScaleY, calculateRotation
     * and calculateScale; after any of these calls it holds the values of the last matrix read,
     * even one passed in from outside.
     */
    public final float[] matrixValues = new float[9];
    public final float[] unrotatedWrapperCorner = new float[8];
    public final float[] unrotatedPoint = new float[2];
    public final float[] boundPoints = new float[8];
    public final float[] mappedBounds = new float[8];
    public final RectF trappedRect = new RectF();
    /**
     * Maps local coordinates to the coordinates returned by getMappedPoints. setMatrix copies
     * values into this instance rather than replacing it.
     */
    public final Matrix matrix = new Matrix();
    public boolean isStickerFlipHorizontally = false;
    public boolean isStickerFlipVertically = false;
    public boolean isShadowEnabled = false;
    public int shadowColor = Color.BLACK;
    public int shadowOpacity = 50;
    public float shadowBlurRadius = 50f, shadowDx = 2.5f, shadowDy = 2.5f;

    public Paint shadowPaint;
    public Bitmap shadowBitmap = null;
    public float xAngle = 0, yAngle = 0;
    public int filterValue = 0;

    public Float highlight = 100f;
    public float stickerFirstTimeDrawWidth = 0f;
    public float stickerFirstTimeDrawHeight = 0f;
    /**
     * Shadow offset at the first drawn size; updateMask scales it to the current size.
     */
    public float shadowOffsetX = 2.5f, shadowOffsetY = 2.5f;

    public float lastTouchX = 0;
    public float lastTouchY = 0;
    public Bitmap maskBitmap = null;
    public Bitmap maskOriginalBitmap = null;
    public Bitmap beforeMaskBitmap = null;
    public String maskImage = "";
    public String stickerBlendFilter = "Normal";
    public String label;
    public String shadowColorHex = "#000000";
    public String filePath = "";


    public Sticker() {
    }

    /**
     * Returns a new rect on each call, in local unscaled coordinates, so the matrix has no effect
     * on it.
     */
    public final RectF getBoundsRect() {
        RectF boundsRect = new RectF();
        boundsRect.set(0f, 0f, getWidth(), getHeight());
        return boundsRect;
    }

    /**
     * Local, unscaled size; fillCorners, getBoundsRect, getCenter and the scaled-size getters all
     * build on these two values.
     */
    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Writes four x,y pairs into indexes 0..7, so the array needs at least 8 elements. Unflipped,
     * the order is (0,0), (w,0), (0,h), (w,h), which is not a walk around the edge. A horizontal
     * flip swaps the x values and a vertical flip swaps the y values: with w=100 and h=50, a
     * horizontal flip gives [100,0, 0,0, 100,50, 0,50].
     */
    public final void fillCorners(float[] unrotatedWrapperCorners) {
        if (!isStickerFlipHorizontally && !isStickerFlipVertically) {
            unrotatedWrapperCorners[0] = 0;
            unrotatedWrapperCorners[1] = 0;

            unrotatedWrapperCorners[2] = getWidth();
            unrotatedWrapperCorners[3] = 0;

            unrotatedWrapperCorners[4] = 0;
            unrotatedWrapperCorners[5] = getHeight();

            unrotatedWrapperCorners[6] = getWidth();
            unrotatedWrapperCorners[7] = getHeight();
        } else if (isStickerFlipHorizontally && !isStickerFlipVertically) {
            unrotatedWrapperCorners[0] = getWidth();
            unrotatedWrapperCorners[1] = 0;

            unrotatedWrapperCorners[2] = 0;
            unrotatedWrapperCorners[3] = 0;

            unrotatedWrapperCorners[4] = getWidth();
            unrotatedWrapperCorners[5] = getHeight();

            unrotatedWrapperCorners[6] = 0;
            unrotatedWrapperCorners[7] = getHeight();
        } else if (!isStickerFlipHorizontally && isStickerFlipVertically) {
            unrotatedWrapperCorners[0] = 0;
            unrotatedWrapperCorners[1] = getHeight();

            unrotatedWrapperCorners[2] = getWidth();
            unrotatedWrapperCorners[3] = getHeight();

            unrotatedWrapperCorners[4] = 0;
            unrotatedWrapperCorners[5] = 0;

            unrotatedWrapperCorners[6] = getWidth();
            unrotatedWrapperCorners[7] = 0;
        } else {
            // flip both
            unrotatedWrapperCorners[0] = getWidth();
            unrotatedWrapperCorners[1] = getHeight();

            unrotatedWrapperCorners[2] = 0;
            unrotatedWrapperCorners[3] = getHeight();

            unrotatedWrapperCorners[4] = getWidth();
            unrotatedWrapperCorners[5] = 0;

            unrotatedWrapperCorners[6] = 0;
            unrotatedWrapperCorners[7] = 0;
        }
    }

    /**
     * Copies the argument's values, so later changes to the passed Matrix do not move the sticker.
     */
    public final void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    /**
     * Allocates new arrays on each call and returns the fillCorners corners after mapping through
     * matrix. For example, with only a translate of (10,20) and w=100, h=50 unflipped, the result
     * is [10,20, 110,20, 10,70, 110,70].
     */
    public final float[] getMappedPoints() {
        float[] mappedPoints = new float[8];
        float[] corners = new float[8];
        fillCorners(corners);
        matrix.mapPoints(mappedPoints, corners);
        return mappedPoints;
    }

    public abstract Sticker setAlpha(@IntRange(from = 0, to = 255) int alpha);

    /**
     * Does nothing here; subclasses may override it.
     */
    public void reset() {
    }

    public abstract Sticker setDrawable(@NonNull Drawable drawable);

    public abstract Sticker setDrawableAtPosition(@NonNull Drawable drawable, float x, float y);

    public abstract void draw(@NonNull Canvas canvas);

    public abstract Drawable getDrawable();

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final float getRotation() {
        return calculateRotation(matrix);
    }

    public final float getScale() {
        return calculateScale(matrix);
    }

    /**
     * Length of the first row of the matrix's 2x2 part. With a plain postScale(2,3), MSCALE_X is 2
     * and MSKEW_X is 0, giving 2.
     */
    public final float getScaleX() {
        matrix.getValues(matrixValues);
        return (float) Math.sqrt(Math.pow(matrixValues[Matrix.MSCALE_X], 2) + Math.pow(matrixValues[Matrix.MSKEW_X], 2));
    }

    /**
     * Length of the second row. For the same postScale(2,3) this gives sqrt(0 + 9) = 3.
     */
    public final float getScaleY() {
        matrix.getValues(matrixValues);
        return (float) Math.sqrt(Math.pow(matrixValues[Matrix.MSKEW_Y], 2) + Math.pow(matrixValues[Matrix.MSCALE_Y], 2));
    }

    /**
     * Multiplies the local width by the calculateScale factor.
     */
    public final float getScaledWidth() {
        return calculateScale(matrix) * getWidth();
    }

    /**
     * Uses the same calculateScale factor as getScaledWidth, not getScaleY.
     */
    public final float getScaledHeight() {
        return calculateScale(matrix) * getHeight();
    }

    /**
     * Returns -atan2(values[1], values[0]) in degrees, in the range -180 to 180. After
     * postRotate(30), MSKEW_X is -0.5 and MSCALE_X is about 0.866; atan2 gives -30, and the
     * negation returns 30.
     */
    public final float calculateRotation(Matrix matrix) {
        matrix.getValues(matrixValues);
        float tempX = matrixValues[1];
        matrix.getValues(matrixValues);
        return (float) -Math.toDegrees(Math.atan2(tempX, matrixValues[0]));
    }

    /**
     * Length of the first column (MSCALE_X, MSKEW_Y), which ignores rotation for a uniform scale.
     * postScale(2,2) then postRotate(90) leaves MSCALE_X at 0 and MSKEW_Y at 2, so the result is
     * 2.
     */
    public final float calculateScale(Matrix matrix) {
        matrix.getValues(matrixValues);
        float scale = (float) Math.sqrt(Math.pow(matrixValues[Matrix.MSCALE_X], 2) + Math.pow(matrixValues[Matrix.MSKEW_Y], 2));
        return scale;
    }

    /**
     * Center in local coordinates, not mapped through matrix. The 1f factor forces float division,
     * so a width of 101 gives 50.5 rather than 50.
     */
    public final PointF getCenter() {
        PointF center = new PointF();
        center.set(1f * getWidth() / 2, 1f * getHeight() / 2);
        return center;
    }

    public final int getId() {
        return id;
    }

    /**
     * Writes idOverride; id, which getId returns, stays as it was.
     */
    public final void setId(int id) {
        this.idOverride = id;
    }

    public Boolean getShadowEnabled() {
        return this.isShadowEnabled;
    }

    public void setShadowEnabled(boolean isShadowEnabled) {
        this.isShadowEnabled = isShadowEnabled;
    }

    public final Integer getShadowColor() {
        return this.shadowColor;
    }

    /**
     * The Integer is unboxed into an int field, so passing null throws NullPointerException.
     */
    public final void setShadowColor(Integer shadowColor) {
        this.shadowColor = shadowColor;
    }

    public final float getBlurValue() {
        return blurValue;
    }

    public final void setBlurValue(float value) {
        this.blurValue = value;
    }


    public final float getExposure() {
        return this.exposure;
    }


    public final void setStickerColorChange(boolean bol) {
        isStickerColorChange = bol;
    }

    public final void setColor2(int color) {
        this.color = color;
    }


    public final void setExposure(float value) {
        this.exposure = value;
    }

    public final float getBrightness() {
        return this.brightness;
    }


    public final void setBrightness(float value) {
        this.brightness = value;
    }

    public final float getContrast() {
        return this.contrast;
    }


    public final void setContrast(float value) {
        this.contrast = value;
    }

    public final float getSaturation() {
        return this.saturation;
    }


    public final void setSaturation(float value) {
        this.saturation = value;
    }

    public final float getWarmth() {
        return this.warmth;
    }

    public final void setWarmth(float value) {
        this.warmth = value;

    }

    public final float getSharpness() {
        return this.sharpness;
    }


    public final void setSharpness(float value) {
        this.sharpness = value;

    }


    public final float getHighlight() {
        return this.highlight;
    }


    public final void setHighlight(float value) {
        this.highlight = value;

    }

    public final float getVignette() {
        return this.vignette;
    }


    public final void setVignette(float value) {
        this.vignette = value;

    }


    public final void setLock(boolean isLock) {
        this.isLock = isLock;
    }

    public final void setUrl(String url) {
        this.url = url;

    }


    /**
     * Not every field appears: label, filePath, idOverride, shadowColorHex and the shadow offsets
     * are left out. maskPixels always prints as null.
     */
    @Override
    public final String toString() {

        return "Sticker{" +
                "matrixValues=" + Arrays.toString(matrixValues) +
                ", unrotatedWrapperCorner=" + Arrays.toString(unrotatedWrapperCorner) +
                ", unrotatedPoint=" + Arrays.toString(unrotatedPoint) +
                ", boundPoints=" + Arrays.toString(boundPoints) +
                ", mappedBounds=" + Arrays.toString(mappedBounds) +
                ", trappedRect=" + trappedRect +
                ", matrix=" + matrix +
                ", isStickerFlipHorizontally=" + isStickerFlipHorizontally +
                ", isStickerFlipVertically=" + isStickerFlipVertically +
                ", id=" + id +
                ", url='" + url + '\'' +
                ", isStickerColorChange=" + isStickerColorChange +
                ", color=" + color +
                ", stickerType=" + stickerType +
                ", xAngle=" + xAngle +
                ", yAngle=" + yAngle +
                ", isShadowEnabled=" + isShadowEnabled +
                ", shadowColor=" + shadowColor +
                ", shadowOpacity=" + shadowOpacity +
                ", shadowBlurRadius=" + shadowBlurRadius +
                ", shadowDx=" + shadowDx +
                ", shadowDy=" + shadowDy +
                ", shadowBitmap=" + shadowBitmap +
                ", shadowPaint=" + shadowPaint +
                ", filterName='" + filterName + '\'' +
                ", filterValue=" + filterValue +
                ", brightness=" + brightness +
                ", contrast=" + contrast +
                ", exposure=" + exposure +
                ", saturation=" + saturation +
                ", warmth=" + warmth +
                ", sharpness=" + sharpness +
                ", highlight=" + highlight +
                ", vignette=" + vignette +
                ", blurValue=" + blurValue +
                ", stickerFirstTimeDrawWidth=" + stickerFirstTimeDrawWidth +
                ", stickerFirstTimeDrawHeight=" + stickerFirstTimeDrawHeight +
                ", maskBitmap=" + maskBitmap +
                ", maskOriginalBitmap=" + maskOriginalBitmap +
                ", beforeMaskBitmap=" + beforeMaskBitmap +
                ", maskPixels=" + Arrays.toString((int[]) null) +
                ", maskImage='" + maskImage + '\'' +
                ", stickerBlendFilter='" + stickerBlendFilter + '\'' +
                ", isLock=" + isLock +
                '}';
    }

    @Override
    public final Object clone() {
        // The copy is shallow, so arrays and bitmaps are shared with the original. Because
        // Sticker does not implement Cloneable, the result is null unless the runtime subclass
        // does.
        Sticker sticker = null;
        try {
            sticker = (Sticker) super.clone();
            // The copy gets a new identity Matrix, so it loses the original's position, rotation
            // and scale until a matrix is set. Any CloneNotSupportedException is only printed, and
            // null is returned.
            sticker.setMatrix(new Matrix());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return sticker;
    }
}
