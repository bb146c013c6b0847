package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableTarget2 extends ImageTarget {

    @Override
    public void b(Object object, ItemFilter category) {
        // The cast throws ClassCastException if the loaded object is not a Drawable.
        Drawable drawable = (Drawable) object;
        String str = FeaturedLayoutFragment.TAG;
    }
}
