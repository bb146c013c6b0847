/*
 * Draws a layer filled with a solid-color rectangle of layer.solidWidth by solidHeight.
 * setPropertyCallback can override the fill color or add a color filter through
 * ConstantKeyframeAnimation. drawLayer combines the color's alpha, the transform opacity and the
 * parent alpha, maps the four corners through the draw matrix and fills the closed path.
 * computeBounds reports the same rectangle mapped by boundsMatrix.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public final class ShapeFillContent extends BaseLayer {
    public ConstantKeyframeAnimation colorAnimation;
    public ConstantKeyframeAnimation colorFilterAnimation;
    public final RectF rect = new RectF();
    public final Path path = new Path();
    /**
     * Four corner x/y pairs, reused on every draw so no array is allocated per frame.
     */
    public final float points[] = new float[8];
    public final StrokePaint fillPaint = new StrokePaint();
    public final ShapeLayer layer;

    public ShapeFillContent(CallbackTarget callbackTarget, ShapeLayer shapeLayer) {
        super(callbackTarget, shapeLayer);
        this.layer = shapeLayer;
        // Alpha starts at 0; drawLayer sets the real alpha before each draw.
        this.fillPaint.setAlpha(0);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(this.layer.solidColor);
    }

    @Override
    public final void computeBounds(RectF rectF, Matrix matrix, boolean z) {
        super.computeBounds(rectF, matrix, z);
        this.rect.set(0.0f, 0.0f, (float) this.layer.solidWidth, (float) this.layer.solidHeight);
        this.boundsMatrix.mapRect(this.rect);
        rectF.set(this.rect);
    }

    @Override
    public final void setPropertyCallback(ObjectWrapper objectWrapper, Object t) {
        super.setPropertyCallback(objectWrapper, t);
        // A null wrapper clears the filter animation. fillPaint keeps whatever filter it was last
        // given.
        if (t == ValueConstants.COLOR_FILTER) {
            if (objectWrapper == null) {
                this.colorFilterAnimation = null;
            } else {
                this.colorFilterAnimation = new ConstantKeyframeAnimation(objectWrapper, null);
            }
        } else if (t == ValueConstants.ONE) {
            if (objectWrapper == null) {
                this.colorAnimation = null;
                this.fillPaint.setColor(this.layer.solidColor);
                return;
            }
            this.colorAnimation = new ConstantKeyframeAnimation(objectWrapper, null);
        }
    }

    @Override
    public final void drawLayer(Canvas canvas, Matrix matrix, int i) {
        Integer num;
        int alpha = Color.alpha(this.layer.solidColor);
        // If the solid color's alpha is 0, nothing is drawn, even when a color override is set.
        if (alpha != 0) {
            ConstantKeyframeAnimation constantKeyframeAnimation = this.colorAnimation;
            if (constantKeyframeAnimation == null) {
                num = null;
            } else {
                num = (Integer) constantKeyframeAnimation.getValue();
            }
            if (num != null) {
                this.fillPaint.setColor(num.intValue());
            } else {
                this.fillPaint.setColor(this.layer.solidColor);
            }
            KeyframeAnimation<Integer, Integer> opacity = transform.opacity;
            // Opacity is 0–100 and defaults to 100 without an animation. For solid alpha 255,
            // opacity 50 and parent alpha 255: 1 × 0.5 × 1 × 255 = 127.5, truncated to 127.
            int intValue = opacity == null ? 100 : opacity.getValue().intValue();
            int i2 = (int) (alpha / 255.0f * intValue / 100.0f * (i / 255.0f) * 255.0f);
            this.fillPaint.setAlpha(i2);
            ConstantKeyframeAnimation constantKeyframeAnimation2 = this.colorFilterAnimation;
            if (constantKeyframeAnimation2 != null) {
                this.fillPaint.setColorFilter((ColorFilter) constantKeyframeAnimation2.getValue());
            }
            // A zero result skips building the path.
            if (i2 > 0) {
                float[] fArr = this.points;
                // Corners go in order (0,0), (w,0), (w,h), (0,h). They are mapped here with the
                // draw matrix, so the canvas transform is left unchanged.
                fArr[0] = 0.0f;
                fArr[1] = 0.0f;
                ShapeLayer shapeLayer = this.layer;
                float f2 = (float) shapeLayer.solidWidth;
                fArr[2] = f2;
                fArr[3] = 0.0f;
                fArr[4] = f2;
                float f3 = (float) shapeLayer.solidHeight;
                fArr[5] = f3;
                fArr[6] = 0.0f;
                fArr[7] = f3;
                matrix.mapPoints(fArr);
                this.path.reset();
                Path path2 = this.path;
                float[] fArr2 = this.points;
                path2.moveTo(fArr2[0], fArr2[1]);
                Path path3 = this.path;
                float[] fArr3 = this.points;
                path3.lineTo(fArr3[2], fArr3[3]);
                Path path4 = this.path;
                float[] fArr4 = this.points;
                path4.lineTo(fArr4[4], fArr4[5]);
                Path path5 = this.path;
                float[] fArr5 = this.points;
                path5.lineTo(fArr5[6], fArr5[7]);
                Path path6 = this.path;
                float[] fArr6 = this.points;
                // Returning to the first corner and closing makes the fill cover the whole
                // quadrilateral.
                path6.lineTo(fArr6[0], fArr6[1]);
                this.path.close();
                canvas.drawPath(this.path, this.fillPaint);
            }
        }
    }
}
