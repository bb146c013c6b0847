package unnamed;

import androidx.transition.TransitionListenerAdapter;

import android.view.View;

public final class AlphaResetTransitionListener extends TransitionListenerAdapter {
    public final View view;

    public AlphaResetTransitionListener(View view) {
        this.view = view;
    }

    /**
     * Restores full opacity, then removes itself so it runs once per transition.
     */
    @Override
    public final void onTransitionEnd(Transition transition) {
        View view = this.view;
        ViewAlphaUtils.IMPL.setAlpha(1.0f, view);
        transition.removeListener(this);
    }
}
