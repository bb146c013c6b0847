/*
 * Glide image target that casts each ready resource to Bitmap, so a resource of any other type
 * throws ClassCastException.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;

public final class BitmapAdapter extends ImageTarget {
    // The loaded bitmap is not used
    @Override
    public final void onResourceReady(Object resource, final Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
    }
}
