package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.talrono.obbackgroundremover.ui.view.ObBgRemoverClippingImageView;

import java.util.ArrayList;
import java.util.Random;

public final class ImageLoader2 implements ImageLoader {
    /**
     * requestOptions is shared by every load this instance starts, so setPlaceholder changes the
     * placeholder for all later requests.
     */
    public ArrayList<ColorDrawable> colorPlaceholders;
    public Context context;
    public RequestOptions requestOptions;

    public ImageLoader2(Context context) {
        // A null context leaves every field null. canLoad() then returns false and setPlaceholder
        // does nothing, so every call becomes a no-op instead of throwing.
        if (context != null) {
            this.context = context;
            this.requestOptions = new RequestOptions();
            this.colorPlaceholders = new ArrayList<>();
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80D1D5E2")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80DAA0BC")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80BBC8DC")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80DCEDEC")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80ECC8D4")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80CEFEBC")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80F1D8EC")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80746880")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80CCB3BF")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80F4BA72")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80F5CFD1")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80DAE0E1")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80BBC8DC")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80ECD0CA")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80AAAB8E")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80F3C1DA")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#807FCAD6")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80AD777A")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80A686B7")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80B2C2CE")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80F3CFF3")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80ACC6B1")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80F5FB9F")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80D7D8E1")));
            this.colorPlaceholders.add(new ColorDrawable(Color.parseColor("#80BFD3D5")));
        }
    }

    /**
     * Type 1 picks a random tint, 2 uses the drawable placeholder and 3 clears it. Any other value
     * leaves requestOptions unchanged. The pick is made once per call, not per request, so every
     * load until the next call shares it.
     */
    public final void setPlaceholder(int type) {
        if (this.requestOptions != null) {
            switch (type) {
                case 1:
                    ColorDrawable colorDrawable = null;
                    // Falls back to the first listed colour when the list is null or empty.
                    if (this.colorPlaceholders != null && this.colorPlaceholders.size() > 0) {
                        colorDrawable = this.colorPlaceholders.get(new Random().nextInt(this.colorPlaceholders.size() - 1));
                    }
                    if (colorDrawable == null) {
                        colorDrawable = new ColorDrawable(Color.parseColor("#80D1D5E2"));
                    }
                    this.requestOptions.q(colorDrawable);
                    return;
                case 2:
                    this.requestOptions.p(LoaderDrawables.ob_glide_place_holder);
                    return;
                case 3:
                    this.requestOptions.q(null);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Glide refuses to start loads for a destroyed Activity, so destroyed and finishing ones are
     * filtered here. Non-Activity contexts are always allowed.
     */
    public final boolean canLoad() {
        if (this.context == null) {
            return false;
        }
        if (!(this.context instanceof Activity)) {
            return true;
        }
        Activity activity = (Activity) this.context;
        return (activity.isDestroyed() || activity.isFinishing()) ? false : true;
    }

    public static String toAssetPath(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        if (path.startsWith("file://") || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return "file:///android_asset/" + path;
    }

    public static boolean isContentUri(String path) {
        return path != null && !path.isEmpty() && path.startsWith("content://");
    }

    public static Uri parseUri(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        return Uri.parse(path);
    }

    /**
     * A null view or a null or empty path returns before any request, leaving the view's current
     * image in place.
     */
    public final void loadImage(ImageView imageView, String path, RequestListener<Drawable> requestListener) {
        String assetPath;
        Uri uri;
        if (imageView == null || path == null || path.isEmpty()) {
            return;
        }
        // After this branch exactly one of assetPath and uri is non-null, and that one picks the
        // string or the Uri chain below.
        if (isContentUri(path)) {
            uri = parseUri(path);
            assetPath = null;
        } else {
            assetPath = toAssetPath(path);
            uri = null;
        }
        if (canLoad()) {
            if (assetPath != null) {
                com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).o(assetPath).o(Integer.MIN_VALUE, Integer.MIN_VALUE).g(LoaderDrawables.ob_glide_app_img_loader).K(requestListener).J(imageView);
            } else if (uri != null) {
                com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).m(uri).o(Integer.MIN_VALUE, Integer.MIN_VALUE).g(LoaderDrawables.ob_glide_app_img_loader).K(requestListener).J(imageView);
            }
        }
    }

    /**
     * Same routing as loadImage; the chain only leaves out the Integer.MIN_VALUE pair.
     */
    public final void loadImageSimple(ImageView imageView, String path, RequestListener requestListener) {
        String assetPath;
        Uri uri;
        if (imageView == null || path == null || path.isEmpty()) {
            return;
        }
        if (isContentUri(path)) {
            uri = parseUri(path);
            assetPath = null;
        } else {
            assetPath = toAssetPath(path);
            uri = null;
        }
        if (canLoad()) {
            if (assetPath != null) {
                com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).o(assetPath).g(LoaderDrawables.ob_glide_app_img_loader).K(requestListener).J(imageView);
            } else if (uri != null) {
                com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).m(uri).g(LoaderDrawables.ob_glide_app_img_loader).K(requestListener).J(imageView);
            }
        }
    }

    /**
     * Same as loadImage, plus a caller-chosen priority and an R() step after the listener.
     */
    public final void loadImageWithTransform(ImageView imageView, String path, RequestListener<Drawable> requestListener, Priority priority) {
        String assetPath;
        Uri uri;
        if (imageView == null || path == null || path.isEmpty()) {
            return;
        }
        if (isContentUri(path)) {
            uri = parseUri(path);
            assetPath = null;
        } else {
            assetPath = toAssetPath(path);
            uri = null;
        }
        if (canLoad()) {
            if (assetPath != null) {
                com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).o(assetPath).o(Integer.MIN_VALUE, Integer.MIN_VALUE).g(LoaderDrawables.ob_glide_app_img_loader).K(requestListener).R().r(priority).J(imageView);
            } else if (uri != null) {
                com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).m(uri).o(Integer.MIN_VALUE, Integer.MIN_VALUE).g(LoaderDrawables.ob_glide_app_img_loader).K(requestListener).R().r(priority).J(imageView);
            }
        }
    }

    /**
     * Loads into the background-remover clipping view. Unlike loadImageWithTransform, it has no
     * size pair and no R() step.
     */
    public final void loadClippedImage(ObBgRemoverClippingImageView clippingImageView, String path, ClippingRequestListener clippingRequestListener, Priority priority) {
        String assetPath;
        Uri uri;
        if (clippingImageView == null || path == null || path.isEmpty()) {
            return;
        }
        if (isContentUri(path)) {
            uri = parseUri(path);
            assetPath = null;
        } else {
            assetPath = toAssetPath(path);
            uri = null;
        }
        if (canLoad()) {
            if (assetPath != null) {
                com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).o(assetPath).g(LoaderDrawables.ob_glide_app_img_loader).K(clippingRequestListener).r(priority).J(clippingImageView);
            } else if (uri != null) {
                com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).m(uri).g(LoaderDrawables.ob_glide_app_img_loader).K(clippingRequestListener).r(priority).J(clippingImageView);
            }
        }
    }

    /**
     * Always prefixes the asset root, even for file or http URLs, unlike toAssetPath, so pass only
     * paths relative to assets.
     */
    public final void loadAssetImage(ImageView imageView, String path, RequestListener<Drawable> requestListener) {
        if (imageView != null && path != null && !path.isEmpty() && canLoad()) {
            ImageRequestBuilder<Drawable> builder = com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).o("file:///android_asset/" + path);
            DrawableRequestTarget drawableRequestTarget = new DrawableRequestTarget();
            drawableRequestTarget.a = new CachedDrawableLoader(300);
            builder.S(drawableRequestTarget).g(LoaderDrawables.ob_glide_app_img_loader).K(requestListener).J(imageView);
        }
    }

    /**
     * Takes no listener, so a failed load is never reported back to the caller.
     */
    public final void loadResource(ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        if (canLoad()) {
            ImageRequestBuilder<Drawable> builder = com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).n(resId);
            DrawableRequestTarget drawableRequestTarget = new DrawableRequestTarget();
            drawableRequestTarget.a = new CachedDrawableLoader(300);
            builder.S(drawableRequestTarget).g(LoaderDrawables.ob_glide_app_img_loader).J(imageView);
        }
    }

    /**
     * The result goes only to imageTarget, which is not null-checked.
     */
    public final void preloadResource(int resId, ImageTarget imageTarget, Priority priority) {
        if (canLoad()) {
            ImageRequestBuilder builder = com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).j().N(resId).g(LoaderDrawables.ob_glide_app_img_loader).r(priority);
            builder.I(imageTarget, builder);
        }
    }

    /**
     * The bitmap variants take no view and deliver only through imageTarget. A null or empty path
     * returns without ever calling it.
     */
    public final void loadBitmap(String path, RequestListener<Bitmap> requestListener, ImageTarget<Bitmap> imageTarget) {
        String assetPath;
        Uri uri;
        if (path == null || path.isEmpty()) {
            return;
        }
        if (isContentUri(path)) {
            uri = parseUri(path);
            assetPath = null;
        } else {
            assetPath = toAssetPath(path);
            uri = null;
        }
        if (canLoad()) {
            if (assetPath != null) {
                ImageRequestBuilder builder = com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).j().O(assetPath).g(LoaderDrawables.ob_glide_app_img_loader).K(requestListener);
                builder.I(imageTarget, builder);
            } else if (uri != null) {
                ImageRequestBuilder builder = com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).j().M(uri).g(LoaderDrawables.ob_glide_app_img_loader).K(requestListener);
                builder.I(imageTarget, builder);
            }
        }
    }

    /**
     * width and height are passed through unchecked.
     */
    public final void loadBitmapSized(String path, RequestListener<Bitmap> requestListener, ImageTarget<Bitmap> imageTarget, int width, int height, Priority priority) {
        String assetPath;
        Uri uri;
        if (path == null || path.isEmpty()) {
            return;
        }
        if (isContentUri(path)) {
            uri = parseUri(path);
            assetPath = null;
        } else {
            assetPath = toAssetPath(path);
            uri = null;
        }
        if (canLoad()) {
            if (assetPath != null) {
                ImageRequestBuilder builder = com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).j().o(width, height).O(assetPath).g(LoaderDrawables.ob_glide_app_img_loader).K(requestListener).r(priority);
                builder.I(imageTarget, builder);
            } else if (uri != null) {
                ImageRequestBuilder builder = com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).j().o(width, height).M(uri).g(LoaderDrawables.ob_glide_app_img_loader).K(requestListener).r(priority);
                builder.I(imageTarget, builder);
            }
        }
    }

    public final void loadBitmapAsync(String path, RequestListener<Bitmap> requestListener, ImageTarget<Bitmap> imageTarget, Priority priority) {
        String assetPath;
        Uri uri;
        if (path == null || path.isEmpty()) {
            return;
        }
        if (isContentUri(path)) {
            uri = parseUri(path);
            assetPath = null;
        } else {
            assetPath = toAssetPath(path);
            uri = null;
        }
        if (canLoad()) {
            if (assetPath != null) {
                ImageRequestBuilder builder = com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).j().O(assetPath).g(LoaderDrawables.ob_glide_app_img_loader).K(requestListener).r(priority);
                builder.I(imageTarget, builder);
            } else if (uri != null) {
                ImageRequestBuilder builder = com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).j().M(uri).g(LoaderDrawables.ob_glide_app_img_loader).K(requestListener).r(priority);
                builder.I(imageTarget, builder);
            }
        }
    }

    public final void loadBitmapCached(String path, RequestListener requestListener, ImageTarget imageTarget, Priority priority) {
        String assetPath;
        Uri uri;
        if (path == null || path.isEmpty()) {
            return;
        }
        if (isContentUri(path)) {
            uri = parseUri(path);
            assetPath = null;
        } else {
            assetPath = toAssetPath(path);
            uri = null;
        }
        if (canLoad()) {
            if (assetPath != null) {
                ImageRequestBuilder builder = com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).j().O(assetPath).g(LoaderDrawables.ob_glide_app_img_loader).K(requestListener).r(priority);
                builder.I(imageTarget, builder);
            } else if (uri != null) {
                ImageRequestBuilder builder = com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).j().M(uri).g(LoaderDrawables.ob_glide_app_img_loader).K(requestListener).r(priority);
                builder.I(imageTarget, builder);
            }
        }
    }

    /**
     * Differs from loadBitmapAsync only by the CacheStrategy.a and x() steps.
     */
    public final void loadBitmapCenterCrop(String path, RequestListener requestListener, ImageTarget imageTarget, Priority priority) {
        String assetPath;
        Uri uri;
        if (path == null || path.isEmpty()) {
            return;
        }
        if (isContentUri(path)) {
            uri = parseUri(path);
            assetPath = null;
        } else {
            assetPath = toAssetPath(path);
            uri = null;
        }
        if (canLoad()) {
            if (assetPath != null) {
                ImageRequestBuilder builder = com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).j().O(assetPath).g(LoaderDrawables.ob_glide_app_img_loader).K(requestListener).e(CacheStrategy.a).x().r(priority);
                builder.I(imageTarget, builder);
            } else if (uri != null) {
                ImageRequestBuilder builder = com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).j().M(uri).g(LoaderDrawables.ob_glide_app_img_loader).K(requestListener).e(CacheStrategy.a).x().r(priority);
                builder.I(imageTarget, builder);
            }
        }
    }

    public final void loadDrawable(String path, RequestListener<Drawable> requestListener, ImageTarget<Drawable> imageTarget, Priority priority) {
        String assetPath;
        Uri uri;
        if (path == null || path.isEmpty()) {
            return;
        }
        if (isContentUri(path)) {
            uri = parseUri(path);
            assetPath = null;
        } else {
            assetPath = toAssetPath(path);
            uri = null;
        }
        if (canLoad()) {
            if (assetPath != null) {
                ImageRequestBuilder builder = com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).k().O(assetPath).g(LoaderDrawables.ob_glide_app_img_loader).r(priority).K(requestListener);
                builder.I(imageTarget, builder);
            } else if (uri != null) {
                ImageRequestBuilder builder = com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).k().M(uri).g(LoaderDrawables.ob_glide_app_img_loader).r(priority).K(requestListener);
                builder.I(imageTarget, builder);
            }
        }
    }

    /**
     * Delivers to imageTarget using the same Drawable chain as loadImageSimple, plus a priority.
     */
    public final void loadImageNoPlaceholder(String path, RequestListener requestListener, ImageTarget imageTarget, Priority priority) {
        String assetPath;
        Uri uri;
        if (path == null || path.isEmpty()) {
            return;
        }
        if (isContentUri(path)) {
            uri = parseUri(path);
            assetPath = null;
        } else {
            assetPath = toAssetPath(path);
            uri = null;
        }
        if (canLoad()) {
            if (assetPath != null) {
                ImageRequestBuilder builder = com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).o(assetPath).g(LoaderDrawables.ob_glide_app_img_loader).K(requestListener).r(priority);
                builder.I(imageTarget, builder);
            } else if (uri != null) {
                ImageRequestBuilder builder = com.bumptech.glide.Glide.with(this.context).q(this.requestOptions).m(uri).g(LoaderDrawables.ob_glide_app_img_loader).K(requestListener).r(priority);
                builder.I(imageTarget, builder);
            }
        }
    }

    /**
     * Cancels any pending request on imageView so a reused view is not filled later by an old
     * load. Skipped while the Activity is finishing; imageView itself is not null-checked.
     */
    public final void clearImage(ImageView imageView) {
        if (canLoad()) {
            com.bumptech.glide.Glide.with(this.context).l(new RequestManager.b(imageView));
        }
    }
}
