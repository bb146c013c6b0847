/*
 * Supplies the animator for an indicator transition: a 350 ms ValueAnimator with
 * accelerate-decelerate easing. Its frames go to an IndicatorUpdateListener that is given this
 * holder, together with its public lastFrom, lastTo and state fields. No start or end values are
 * set here.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class IndicatorAnimator extends RotatableAnimatorHolder {
    public int lastFrom = -1;
    public int lastTo = -1;
    public AnimatorState state = new AnimatorState();

    public IndicatorAnimator(AnimationConfig.AnimatorBuilder animatorBuilder) {
        super(animatorBuilder);
    }

    @Override
    public final Animator createAnimator() {
        ValueAnimator colorAnimation = new ValueAnimator();
        colorAnimation.setDuration(350L);
        colorAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        colorAnimation.addUpdateListener(new IndicatorUpdateListener(this));
        return colorAnimation;
    }
}
