package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * ImageViewBackgroundListener sets a loaded drawable as the background of an ImageView.
 */
public final class ImageViewBackgroundListener implements RequestListener<Drawable> {
    public final ImageView imageView;

    /**
     * Constructor for ImageViewBackgroundListener.
     *
     * @param imageView The ImageView that will receive the loaded background
     */
    public ImageViewBackgroundListener(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Called when the drawable is successfully loaded.
     * Sets the loaded drawable as the background of the ImageView.
     *
     * @param resource The loaded drawable to be set as background
     * @return always false
     */
    @Override
    public final boolean onResourceReady(Drawable resource) {
        // A null imageView is allowed. The drawable is dropped and false is still returned.
        if (this.imageView != null) {
            // The drawable becomes the view background, so the ImageView's own image content is
            // left unchanged.
            this.imageView.setBackground(resource);
        }
        return false;
    }

    /**
     * Called when the drawable fails to load. The failure is ignored.
     *
     * @param e The exception that caused the load failure
     */
    @Override
    public final void onLoadFailed(LoadException e) {
        // No failure handling
    }
}
