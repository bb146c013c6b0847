/*
 * On each animation frame, copies the two animated coordinates into the owner's shared state, then
 * passes that state to the owner's animator builder if one is set.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final IndicatorAnimator owner;

    public IndicatorUpdateListener(IndicatorAnimator indicatorAnimator) {
        super();
        this.owner = indicatorAnimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        IndicatorAnimator indicatorAnimator = owner;
        // The animator must hold int values under both of these property names for the casts to
        // succeed.
        int coordinate = (int) valueAnimator.getAnimatedValue("ANIMATION_COORDINATE");
        int reverseCoordinate = (int) valueAnimator.getAnimatedValue("ANIMATION_COORDINATE_REVERSE");
        indicatorAnimator.state.coordinate = coordinate;
        indicatorAnimator.state.reverseCoordinate = reverseCoordinate;
        AnimationConfig.AnimatorBuilder animatorBuilder = indicatorAnimator.animatorBuilder;
        // The state is updated even when no builder is set, and only the hand-off is skipped.
        if (animatorBuilder != null) {
            ((com.rd.a)animatorBuilder).b(indicatorAnimator.state);
        }
    }
}
