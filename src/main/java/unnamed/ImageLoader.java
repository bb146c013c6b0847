/*
 * Declares the loading calls screens make. Each pairs a source, either a path string or a resource
 * id, with an ImageView that shows the result or an ImageTarget that receives it. Most also take a
 * RequestListener for the outcome, and some take a Priority for the request.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Image loading as the app's screens call it; GlideImageLoader does it with Glide.
 */
public interface ImageLoader {
    void clearImage(ImageView imageView);
    void loadAssetImage(ImageView imageView, String path, RequestListener<Drawable> requestListener);
    void loadBitmap(String path, RequestListener<Bitmap> requestListener, ImageTarget<Bitmap> imageTarget);
    /**
     * The bitmap is requested at width by height pixels; loadBitmap takes no size.
     */
    void loadBitmapSized(String path, RequestListener<Bitmap> requestListener, ImageTarget<Bitmap> imageTarget, int width, int height, Priority priority);
    void loadImage(ImageView imageView, String path, RequestListener<Drawable> requestListener);
    void loadImageNoPlaceholder(String path, RequestListener requestListener, ImageTarget imageTarget, Priority priority);
    void loadImageSimple(ImageView imageView, String path, RequestListener requestListener);
    void loadImageWithTransform(ImageView imageView, String path, RequestListener<Drawable> requestListener, Priority priority);
    void loadResource(ImageView imageView, int resId);
    void preloadResource(int resId, ImageTarget imageTarget, Priority priority);
}
