/*
 * Image target that expects a Drawable. Its ready callback only casts the resource and reads
 * CategoryListFragment2.TAG.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

public final class DrawableResourceCallback extends ImageTarget {
    @Override
    public final void onResourceReady(Object object, Transition transition) {
        Drawable drawable = (Drawable) object;
        String str = CategoryListFragment2.TAG;
    }
}
