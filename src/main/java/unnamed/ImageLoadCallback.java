package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A file or web texture of a quick-select row, loaded: the adapter tiles it over the row's
 * preview at the row's texture size.
 */
public final class ImageLoadCallback implements RequestListener<Bitmap> {
    public final QuickSelectAdapter adapter;
    public final String url;
    public final int textureType;
    public final ImageView imageView;

    public ImageLoadCallback(QuickSelectAdapter adapter, String url, int textureType, ImageView imageView) {
        this.adapter = adapter;
        this.url = url;
        this.textureType = textureType;
        this.imageView = imageView;
    }

    @Override
    public boolean onResourceReady(Bitmap resource) {
        adapter.sourceBitmap = resource;
        adapter.applyMaskShape(textureType, imageView);
        return false;
    }

    @Override
    public void onLoadFailed(LoadException e) {
        if (e != null) {
            e.printStackTrace();
        }
    }
}
