/*
 * Resets a view's transition alpha to 1 when a transition ends, then unregisters itself from that
 * transition so the reset runs once per listener.
 */
package unnamed;

import androidx.transition.TransitionListenerAdapter;

import android.view.View;
import androidx.transition.Transition;

public final class AlphaResetTransitionListener extends TransitionListenerAdapter {
    public final View view;

    public AlphaResetTransitionListener(View view) {
        this.view = view;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        View view = this.view;
        view.setTransitionAlpha(1.0f);
        transition.removeListener(this);
    }
}
