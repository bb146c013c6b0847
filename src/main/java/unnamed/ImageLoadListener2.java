/*
 * Reacts to an image load for a row of the shape adapter. On success it starts a second load of
 * the adapter's imagePath into the same preview through GlideImageLoader, passing an
 * ImageLoadListener that wraps this listener, and then makes the preview visible. On failure it
 * only hides the row's progress bar.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public final class ImageLoadListener2 implements RequestListener<Drawable> {
    public final ShapeImageAdapter.ImageViewHolder wrapper;

    public ImageLoadListener2(ShapeImageAdapter.ImageViewHolder imageViewHolder) {
        this.wrapper = imageViewHolder;
    }

    @Override // unnamed.RequestListener
    public final boolean onResourceReady(Drawable drawable) {
        ShapeImageAdapter.ImageViewHolder imageViewHolder = this.wrapper;
        ShapeImageAdapter shapeImageAdapter = imageViewHolder.adapter;
        // The load call below casts the adapter's imageLoader to GlideImageLoader, so any other
        // loader type throws ClassCastException.
        ImageView previewImage = imageViewHolder.previewImage;
        ((GlideImageLoader) shapeImageAdapter.imageLoader).loadImageSimple(previewImage, shapeImageAdapter.imagePath, new ImageLoadListener(this));
        this.wrapper.previewImage.setVisibility(View.VISIBLE);
        return false;
    }

    @Override // unnamed.RequestListener
    public final void onLoadFailed(LoadException loadException) {
        // On failure only the progress bar is hidden; the preview keeps its current
        // visibility.
        this.wrapper.progressBar.setVisibility(View.GONE);
    }
}
