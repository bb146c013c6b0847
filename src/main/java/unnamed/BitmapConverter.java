package unnamed;

import android.graphics.Bitmap;

public final class BitmapConverter extends ImageTarget {
    @Override
    public final void onResourceReady(Object obj, ItemFilter filter) {
        // Any resource that is not a Bitmap throws ClassCastException here.
        Bitmap bitmap = (Bitmap) obj;
    }
}
