/*
 * Glide view target that displays each delivered resource in its ImageView by casting it to a
 * Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public final class BitmapImageTarget extends ImageViewTarget {
    public BitmapImageTarget(ImageView view) {
        super(view);
    }

    /**
     * A resource that is not a Bitmap fails this cast.
     */
    @Override
    public final void setResource(Object resource) {
        ((ImageView) this.view).setImageBitmap((Bitmap) resource);
    }
}
