/*
 * Glide target that casts each loaded resource to Drawable and then reports to its
 * TextEffectFragment through onImageCounted with true.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

public final class ImageResourceTarget extends ImageTarget {
    public final TextEffectFragment fragment;

    public ImageResourceTarget(TextEffectFragment textEffectFragment) {
        this.fragment = textEffectFragment;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // A resource that is not a Drawable throws ClassCastException.
        Drawable drawable = (Drawable) resource;
        TextEffectFragment.onImageCounted(this.fragment, true);
    }
}
