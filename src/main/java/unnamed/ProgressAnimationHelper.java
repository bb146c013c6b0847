/*
 * Builds integer value animators for a page indicator and lets a caller seek an AnimatorSet to a
 * fraction of its length. Each animator writes its current value into the shared animValue holder
 * and passes that holder to the builder's listener, so every child animator reports through the
 * same object.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class ProgressAnimationHelper extends BaseAnimation {
    public PageIndexHolder animValue = new PageIndexHolder();

    public ProgressAnimationHelper(AnimationConfig.AnimatorBuilder builder) {
        super(builder);
    }

    public final ValueAnimator createValueAnimator(int start, int end, long durationMs) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(durationMs);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The same holder instance is reused on every frame, so a listener that keeps a
                // reference to it will see later values.
                ProgressAnimationHelper.this.animValue.index = (Integer) valueAnimator.getAnimatedValue();
                AnimationConfig.AnimatorBuilder listener = ProgressAnimationHelper.this.listener;
                if (listener != null) {
                    ((com.rd.a) listener).b(ProgressAnimationHelper.this.animValue);
                }
            }
        });
        return animator;
    }

    @Override
    public final BaseAnimation applyProgress(float f) {
        throw null;
    }

    public final void updateAnimationProgress(float f) {
        Animator animator = this.animator;
        if (animator != null) {
            // The fraction becomes a play time over this.duration and is then mapped into each
            // child's window. For example, duration 300 and f=0.5 give 150 ms: a child with a 100
            // ms delay and 200 ms length is set to 50 ms, and a child with a 200 ms delay is
            // clamped to 0.
            long playTime = (long) (f * ((float) this.duration));
            // The animator must be an AnimatorSet whose children are all ValueAnimators, since
            // both are cast without a check.
            int size = ((AnimatorSet) animator).getChildAnimations().size();
            for (int i = 0; i < size; i++) {
                ValueAnimator valueAnimator = (ValueAnimator) ((AnimatorSet) this.animator).getChildAnimations().get(i);
                long startDelay = playTime - valueAnimator.getStartDelay();
                long animDuration = valueAnimator.getDuration();
                if (startDelay > animDuration) {
                    startDelay = animDuration;
                } else if (startDelay < 0) {
                    startDelay = 0;
                }
                // The last child is not moved while its time is 0, and children with no values are
                // skipped.
                if ((i != size - 1 || startDelay > 0) && valueAnimator.getValues() != null && valueAnimator.getValues().length > 0) {
                    valueAnimator.setCurrentPlayTime(startDelay);
                }
            }
        }
    }
}
