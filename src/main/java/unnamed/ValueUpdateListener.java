/*
 * On each animation frame, applies the animator's float value to one ring of the ProgressDrawable,
 * updating its color first and then its transformation, and invalidates the drawable so it
 * redraws.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ProgressDrawable drawable;
    public final ProgressDrawable.Ring state;

    public ValueUpdateListener(ProgressDrawable drawable, ProgressDrawable.Ring ring) {
        this.drawable = drawable;
        state = ring;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Expects the animator to produce Float values; any other value type throws
        // ClassCastException.
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        ProgressDrawable drawable = this.drawable;
        ProgressDrawable.Ring ring = state;
        // Throws NullPointerException here if the drawable is null, before the ring is changed.
        drawable.getClass();
        ProgressDrawable.updateRingColor(floatValue, ring);
        this.drawable.applyTransformation(floatValue, state, false);
        this.drawable.invalidateSelf();
    }
}
