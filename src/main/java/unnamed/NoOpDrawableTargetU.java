/*
 * Receives a loaded drawable and discards it; a resource of any other type makes the cast throw
 * ClassCastException.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

public final class NoOpDrawableTargetU extends ImageTarget {
    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Drawable drawable = (Drawable) resource;
    }
}
