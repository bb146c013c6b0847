package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;

/**
 * ImageTarget for the shape crop's source bitmap; ShapeImageListener does the work, so the result
 * is ignored here.
 */
public final class ShapeBitmapTarget extends ImageTarget<Bitmap> {
    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
    }
}
