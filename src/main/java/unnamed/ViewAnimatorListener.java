package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Forwards framework animator events to AnimationCallbacks. Only cancel passes along the view
 * given at construction; start and end pass nothing.
 */
public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final AnimationCallbacks listener;
    public final View view;

    public ViewAnimatorListener(AnimationCallbacks listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.listener.onAnimationCancel(this.view);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.listener.onAnimationEnd();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.listener.onAnimationStart();
    }
}
