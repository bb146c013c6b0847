/*
 * Lets a framework animator report its start, end and cancel events to an androidx
 * ViewPropertyAnimatorListener. The Animator argument is dropped and the stored view is passed
 * instead. Repeat events keep AnimatorListenerAdapter's empty default, so they are not passed on.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * Forwards framework animator events to a ViewPropertyAnimatorListener, each with the view given
 * at construction.
 */
public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimatorListener listener;
    public final View view;

    public ViewAnimatorListener(ViewPropertyAnimatorListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.listener.onAnimationCancel(this.view);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.listener.onAnimationEnd(this.view);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.listener.onAnimationStart(this.view);
    }
}
