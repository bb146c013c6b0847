package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Listener for image load completion or failure.
 *
 * <p>Handles hiding the loading progress view when the image loading is either successful or fails.</p>
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    /** Reference to the owner of the loading view. */
    public final ImageLoadListener2 owner;

    /**
     * Constructs an image load listener for the given owner.
     *
     * @param owner The owner of the loading view.
     */
    public ImageLoadListener(ImageLoadListener2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResourceReady(Drawable resource) {
        // The progress view is hidden on both success and failure, so it does not stay visible
        // after a finished load. owner.wrapper.progressBar must be non-null.
        owner.wrapper.progressBar.setVisibility(View.GONE); // Hide progress bar when image loads
        return false; // The result is not consumed here
    }

    @Override
    public void onLoadFailed(LoadException error) {
        owner.wrapper.progressBar.setVisibility(View.GONE);
    }
}
