package unnamed;

import android.graphics.drawable.Drawable;

public final class NoOpImageRequestListener implements ImageLoadListener<Drawable> {
    @Override
    public final boolean onResourceReady(Object resource) {
        Drawable drawable = (Drawable) resource;
        return false;
    }

    @Override
    public final void onLoadFailed(LoadException exception) {
    }
}
