/*
 * Glide target that receives the loaded resource in onResourceReady as a Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;

public final class BitmapHandler extends ImageTarget {
  @Override
  public final void onResourceReady(Object resource, Transition transition) {
    Bitmap bitmap = (Bitmap) resource;
  }
}
