package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Both callbacks do nothing, and onResourceReady always returns false.
 */
public final class LogoImageListener implements RequestListener<Drawable> {
    @Override
    public boolean onResourceReady(Drawable resource) {
        return false;
    }

    @Override
    public void onLoadFailed(LoadException e) {

    }
}
