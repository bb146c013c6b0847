package unnamed;

import android.graphics.Bitmap;

public final class BitmapAdapter extends ImageTarget {
    // The loaded bitmap is not used
    @Override
    public final void onResourceReady(Object resource, final ItemFilter transition) {
        // The cast still throws ClassCastException for a resource that is not a Bitmap.
        Bitmap bitmap = (Bitmap) resource;
    }
}
