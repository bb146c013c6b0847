package unnamed;

import android.graphics.Bitmap;

public final class BitmapHandler extends ImageTarget {
  @Override
  public final void onResourceReady(Object resource, ItemFilter filter) {
    // A resource that is not a Bitmap throws ClassCastException here.
    Bitmap bitmap = (Bitmap) resource;
  }
}
