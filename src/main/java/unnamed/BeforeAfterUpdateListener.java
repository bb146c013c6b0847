/*
 * Applies each animation frame to the before/after image view: it clears the reversed flag, stores
 * the animated value as progress, lets the view apply that progress and then requests a redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.veldavex.generator.ui.view.after_before_animation.MG_BeforeAfterAnimImageView;

public final class BeforeAfterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MG_BeforeAfterAnimImageView view;

    public BeforeAfterUpdateListener(MG_BeforeAfterAnimImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.view.reversed = false;
        // The cast needs an animator that produces Float values.
        this.view.progress = (Float) animator.getAnimatedValue();
        this.view.applyProgress();
        this.view.invalidate();
    }
}
