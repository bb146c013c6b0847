/*
 * Ends the wrapped animator when a CancellationSignal is cancelled, so cancelling jumps the
 * animation to its final state instead of leaving it midway.
 */
package unnamed;

import android.animation.Animator;

import androidx.core.os.CancellationSignal;

public final class AnimatorCancelListener implements CancellationSignal.OnCancelListener {
    public final Animator animator;

    public AnimatorCancelListener(Animator nAnimator) {
        super();
        animator = nAnimator;
    }

    @Override
    public final void onCancel() {
        animator.end();
    }
}
