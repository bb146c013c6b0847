/*
 * Base for wrappers that build their Animator through the subclass's createAnimator while
 * constructing, keep a builder callback, and start the animator only when it is not already
 * running.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * 动画基类
 */

public abstract class BaseAnimator<T extends Animator> {

    public long duration = 350L;
    public T animator;
    public Animations.AnimatorBuilder callback;

    public BaseAnimator(Animations.AnimatorBuilder callback) {
        this.callback = callback;
        animator = createAnimator();

    }

    public abstract T createAnimator();

    public final void setDuration(long duration) {
        this.duration = duration;
        // Only ValueAnimator instances receive the stored duration.
        if (animator instanceof ValueAnimator) {
            animator.setDuration(duration);
        }
    }

    public final void start() {
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

}
