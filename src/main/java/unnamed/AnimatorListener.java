/*
 * Forwards start and end callbacks from an Android Animator to every listener registered on the
 * host, passing the host rather than the Animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

/**
 * Listener that delegates animation callbacks to multiple listeners.
 */
public final class AnimatorListener extends AnimatorListenerAdapter {
    public final AnimatorHost host;

    public AnimatorListener(AnimatorHost host) {
        this.host = host;
    }

    @Override
    public final void onAnimationEnd(Animator anim) {
        // Iterates over a copy, so a listener that adds or removes listeners during the callback
        // does not disturb this loop.
        final ArrayList<AnimationListener> listeners = new ArrayList<>(host.listeners);
        for (int i = 0, n = listeners.size(); i < n; i++) {
            final AnimationListener li = listeners.get(i);
            li.onAnimationEnd(host);
        }
    }

    @Override
    public final void onAnimationStart(Animator anim) {
        final ArrayList<AnimationListener> listeners = new ArrayList<>(host.listeners);
        for (int i = 0, n = listeners.size(); i < n; i++) {
            final AnimationListener li = listeners.get(i);
            li.onAnimationStart(host);
        }
    }
}
