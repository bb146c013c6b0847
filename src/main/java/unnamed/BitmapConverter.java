/*
 * Glide hands the loaded resource to onResourceReady, which casts it to Bitmap; a resource of any
 * other type throws ClassCastException there.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;

public final class BitmapConverter extends ImageTarget {
    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        Bitmap bitmap = (Bitmap) obj;
    }
}
