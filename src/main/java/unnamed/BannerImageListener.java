package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Both callbacks do nothing, and a always returns false.
 */
public final class BannerImageListener implements pe2<Drawable> {
    @Override
    public boolean a(Object resource) {
        return false;
    }

    @Override
    public void b(LoadException e) {

    }
}
