/*
 * Image target whose ready callback only casts the resource to a Drawable and reads
 * FeaturedLayoutFragment's tag.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

public final class DrawableTarget2 extends ImageTarget {

    @Override
    public void onResourceReady(Object object, Transition transition) {
        Drawable drawable = (Drawable) object;
        String str = FeaturedLayoutFragment.TAG;
    }
}
