package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableResourceCallback extends ImageTarget {
    @Override
    public final void onResourceReady(Object object, ItemFilter transition) {
        // The resource must be a Drawable, or this cast throws ClassCastException.
        Drawable drawable = (Drawable) object;
        String str = CategoryListFragment2.TAG;
    }
}
