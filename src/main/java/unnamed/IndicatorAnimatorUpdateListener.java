/*
 * Copies each animation frame's integer into one slot of the indicator animation's shared values
 * holder. The first, second or third slot is picked from attributeType through
 * IndicatorAnimationSwitch.caseIndex. The whole holder is then handed to the animation's listener
 * when one is set. A type that maps to no slot changes nothing but still reaches the listener.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class IndicatorAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final IndicatorAnimation indicator;
    public final int attributeType;

    public IndicatorAnimatorUpdateListener(IndicatorAnimation indicatorAnimation, int i) {
        this.indicator = indicatorAnimation;
        this.attributeType = i;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        IndicatorAnimation animation = this.indicator;
        // The animator must produce Integer values; any other type fails this cast.
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        switch (IndicatorAnimationSwitch.caseIndex[StringUtils2.ordinalOf(this.attributeType)]) {
            case 1:
                animation.values.first = intValue;
                break;
            case 2:
                animation.values.second = intValue;
                break;
            case 3:
                animation.values.third = intValue;
                break;
            default:
                break;
        }
        AnimationConfig.AnimatorBuilder listener = animation.listener;
        if (listener != null) {
            TripleIntHolder values = animation.values;
            ((com.rd.a) listener).b(values);
        }
    }
}
