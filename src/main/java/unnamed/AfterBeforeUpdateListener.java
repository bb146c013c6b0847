package unnamed;

import android.animation.ValueAnimator;

import com.veldavex.generator.ui.view.after_before_animation.MG_BeforeAfterAnimImageView;

/**
 * The second half of the before/after loop: like BeforeAfterUpdateListener, with the labels
 * fading the other way.
 */
public final class AfterBeforeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MG_BeforeAfterAnimImageView view;

    public AfterBeforeUpdateListener(MG_BeforeAfterAnimImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.view.reversed = true;
        this.view.progress = (Float) animator.getAnimatedValue();
        this.view.applyProgress();
        this.view.invalidate();
    }
}
