package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Both callbacks do nothing, and a() always returns false.
 */
public final class DrawableLoadListener2 implements pe2<Drawable> {
    @Override
    public final boolean a(Object obj) {
        Drawable drawable = (Drawable) obj;
        return false;
    }

    @Override
    public final void b(x90 exception) {
    }
}
