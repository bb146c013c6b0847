/*
 * Sets the owner's animated view visibility to 0 as soon as an animation starts. Repeat and end
 * events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

public final class ShowViewOnAnimationStart implements Animation.AnimationListener {
    public final ViewHost owner;

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    public ShowViewOnAnimationStart(ViewHost viewHost) {
        this.owner = viewHost;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.owner.animatedView.setVisibility(0);
    }
}
