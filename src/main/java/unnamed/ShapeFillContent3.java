/*
 * Draws a stroke whose colour is animated. The constructor passes the stroke's cap, join, miter,
 * opacity, width and dash settings to StrokeContent and registers a colour animation on the layer.
 * draw sets the paint colour from that animation's current keyframe, applies an optional colour
 * filter, and then lets the superclass stroke. addValueCallback lets callers override the colour
 * or install a colour filter animation, and it replaces any earlier filter animation on the layer.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

public final class ShapeFillContent3 extends StrokeContent {
    public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    public ConstantKeyframeAnimation colorFilterAnimation2;
    public final boolean hidden;
    public final BaseLayer layer2;
    public final String contentName;

    public ShapeFillContent3(CallbackTarget target, BaseLayer baseLayer, ShapeStroke stroke) {
        super(target, baseLayer, stroke.capType.toPaintCap(), stroke.joinType.toPaintJoin(), stroke.miterLimit, stroke.opacity, stroke.width, stroke.dashPattern, stroke.dashOffset);
        this.layer2 = baseLayer;
        contentName = stroke.name;
        hidden = stroke.hidden;
        colorAnimation = stroke.color.createAnimation();
        // Listening to the animation and adding it to the layer lets the colour follow the layer's
        // animation progress.
        colorAnimation.addUpdateListener(this);
        baseLayer.addAnimation(this.colorAnimation);
    }

    @Override
    public final String getName() {
        return contentName;
    }

    @Override
    public final void addValueCallback(ObjectWrapper callback, Object property) {
        super.addValueCallback(callback, property);
        if(property == ValueConstants.TWO) {
            colorAnimation.setValueCallback(callback);
        } else if(property == ValueConstants.COLOR_FILTER) {
            // The previous filter animation is removed from the layer first, so repeated calls
            // leave only one on the layer.
            ConstantKeyframeAnimation previous = this.colorFilterAnimation2;
            if(previous != null) {
                layer2.removeAnimation(previous);
            }

            // A null callback drops the filter animation, and draw then skips setting a filter.
            if(callback == null) {
                this.colorFilterAnimation2 = null;
            } else {
                this.colorFilterAnimation2 = new ConstantKeyframeAnimation(callback, null);
                ConstantKeyframeAnimation created = this.colorFilterAnimation2;
                created.addUpdateListener(this);
                layer2.addAnimation(this.colorFilterAnimation2);
            }
        }

    }

    @Override
    public final void draw(Canvas canvas, Matrix matrix, int alpha) {
        // A hidden stroke draws nothing, including the superclass stroke.
        if(!hidden) {
            Paint paint = strokePaint;
            IntKeyframeAnimation animation = (IntKeyframeAnimation)this.colorAnimation;
            // The cast assumes an IntKeyframeAnimation, and the colour is taken from its current
            // keyframe and the progress within that keyframe.
            paint.setColor(animation.intValueAt(animation.currentKeyframe(), animation.keyframeProgress()));
            ConstantKeyframeAnimation filterAnimation = colorFilterAnimation2;
            if(filterAnimation != null) {
                strokePaint.setColorFilter((ColorFilter)filterAnimation.getValue());
            }

            super.draw(canvas, matrix, alpha);
        }

    }
}
