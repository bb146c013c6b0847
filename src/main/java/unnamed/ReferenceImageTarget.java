/*
 * Bitmap target handed to the image loader; its onResourceReady ignores the loaded bitmap
 * entirely.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;

public final class ReferenceImageTarget extends ImageTarget<Bitmap> {

    @Override
    public void onResourceReady(final Bitmap resource, final Transition<? super Bitmap> transition) {
    }
}
