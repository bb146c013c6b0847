/*
 * Fade callbacks for the host's animated view. On cancel the view is made visible and insets are
 * reapplied to its parent view. On end, full opacity is restored and the host's fade animation is
 * released.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class FadeInAnimatorListener extends NoOpViewCallback {
    public final ViewHolderHost host;

    public FadeInAnimatorListener(ViewHolderHost viewHolder) {
        this.host = viewHolder;
    }

    @Override
    public final void onCancel() {
        // Zero is View.VISIBLE, so a cancelled fade still leaves the view shown.
        this.host.animatedView.setVisibility(0);
        if (this.host.animatedView.getParent() instanceof View) {
            View view = (View) this.host.animatedView.getParent();
            WeakHashMap<View, PropertyAnimator> animatorMap = ViewCompatHelper.animatorMap;
            ViewCompatHelper.insets.applyInsets(view);
        }
    }

    @Override
    public final void onAnimationEnd() {
        this.host.animatedView.setAlpha(1.0f);
        // The listener is detached before the host's field is cleared, so the finished animation
        // no longer points back at this host.
        this.host.fadeAnimation.setListener(null);
        this.host.fadeAnimation = null;
    }
}
