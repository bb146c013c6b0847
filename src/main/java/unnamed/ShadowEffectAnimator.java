/*
 * Turns the animated properties of a Lottie drop-shadow effect into a Paint shadow layer. The
 * constructor creates keyframe animations for color, opacity, direction, distance and radius, adds
 * each one to the layer so it advances with it, and listens to all five. Any change marks the
 * state dirty and is forwarded to the outer listener. applyShadow recomputes and sets the shadow
 * only while dirty, so it has to be called after changes and before drawing.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.parser.DropShadowEffect;
import com.airbnb.lottie.value.LottieValueCallback;

public final class ShadowEffectAnimator implements BaseKeyframeAnimation.AnimationListener {
    public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    /**
     * Starts true so the first applyShadow call always sets the shadow.
     */
    public boolean dirty = true;
    public final FloatKeyframeAnimation angleAnimation;
    public final FloatKeyframeAnimation distanceAnimation;
    public final FloatKeyframeAnimation blurRadiusAnimation;
    public final FloatKeyframeAnimation opacityAnimation;
    public final BaseKeyframeAnimation.AnimationListener listener;

    @Override
    public final void onValueChanged() {
        this.dirty = true;
        this.listener.onValueChanged();
    }

    public ShadowEffectAnimator(BaseKeyframeAnimation.AnimationListener listener, BaseLayer baseLayer, DropShadowEffect shadowEffect) {
        this.listener = listener;
        this.colorAnimation = shadowEffect.getColor().createAnimation();
        this.colorAnimation.addUpdateListener(this);
        baseLayer.addAnimation(this.colorAnimation);
        this.opacityAnimation = (FloatKeyframeAnimation) shadowEffect.getOpacity().createAnimation();
        this.opacityAnimation.addUpdateListener(this);
        baseLayer.addAnimation(this.opacityAnimation);
        this.angleAnimation = (FloatKeyframeAnimation) shadowEffect.getDirection().createAnimation();
        this.angleAnimation.addUpdateListener(this);
        baseLayer.addAnimation(this.angleAnimation);
        this.distanceAnimation = (FloatKeyframeAnimation) shadowEffect.getDistance().createAnimation();
        this.distanceAnimation.addUpdateListener(this);
        baseLayer.addAnimation(this.distanceAnimation);
        this.blurRadiusAnimation = (FloatKeyframeAnimation) shadowEffect.getRadius().createAnimation();
        this.blurRadiusAnimation.addUpdateListener(this);
        baseLayer.addAnimation(this.blurRadiusAnimation);
    }

    /**
     * The wrapper scales the caller's values by 2.55 before they reach the alpha computation.
     * Passing null removes any callback.
     */
    public final void setOpacityCallback(LottieValueCallback<Float> opCallback) {
        if (opCallback == null) {
            this.opacityAnimation.setValueCallback(null);
        } else {
            this.opacityAnimation.setValueCallback(new OpacityValueCallback(opCallback));
        }
    }

    public final void applyShadow(Paint paint) {
        // Only the first call after a change updates a paint. A later call with a different Paint
        // object leaves that paint untouched.
        if (!this.dirty) {
            return;
        }
        this.dirty = false;
        // Direction is given in degrees.
        double angleRadians = this.angleAnimation.getValue().floatValue() * 0.017453292519943295d;
        float distance = this.distanceAnimation.getValue().floatValue();
        // Example: direction 0° and distance 10 give offsetX 0 and offsetY cos(π)·10 = -10, which
        // shifts the shadow up. Direction 90° gives offsetX 10 and offsetY about 0.
        float offsetX = ((float) Math.sin(angleRadians)) * distance;
        float offsetY = ((float) Math.cos(angleRadians + 3.141592653589793d)) * distance;
        int color = this.colorAnimation.getValue().intValue();
        // Opacity is rounded to an int for the alpha channel, and the animated color's own alpha
        // is discarded.
        int argb = Color.argb(Math.round(this.opacityAnimation.getValue().floatValue()), Color.red(color), Color.green(color), Color.blue(color));
        paint.setShadowLayer(this.blurRadiusAnimation.getValue().floatValue(), offsetX, offsetY, argb);
    }
}
