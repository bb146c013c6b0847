package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import com.talrono.obbackgroundremover.ui.view.ObBgRemoverClippingImageView;

import java.util.ArrayList;
import java.util.Random;

/**
 * Loads images with Glide for the whole app. The app's RequestListener and ImageTarget are handed
 * to Glide through glideListener and ImageTarget's own Glide target.
 */
public final class GlideImageLoader implements ImageLoader {
    /**
     * requestOptions is shared by every load this instance starts, so setPlaceholder changes the
     * placeholder for all later requests.
     */
    public ArrayList<ColorDrawable> colorPlaceholders;
    /**
     * Used both as Glide's lifecycle owner in Glide.with and by canLoad to decide whether loads
     * may start; set only by the constructor.
     */
    public Context context;
    public RequestOptions requestOptions;

    /**
     * Builds the tint list and an empty RequestOptions with no placeholder, so loads show no
     * placeholder until setPlaceholder is called.
     */
    public GlideImageLoader(Context context) {
        // A null context leaves every field null. canLoad() then returns false and setPlaceholder
        // does nothing, so every call becomes a no-op instead of throwing.
        if (context != null) {
            this.context = context;
            this.requestOptions = new RequestOptions();
            this.colorPlaceholders = new ArrayList<>();
            // The 25 tints added below are the pool setPlaceholder(1) draws from; this first one
            // is also the fallback colour used there.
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
            // This value also appears a few entries earlier, so the random pick lands on this
            // colour with twice the odds of a colour listed once.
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
        // Only null when the constructor got a null context; the whole call is then skipped.
        if (this.requestOptions != null) {
            switch (type) {
                case 1:
                    ColorDrawable colorDrawable = null;
                    // Falls back to the first listed colour when the list is null or empty.
                    if (this.colorPlaceholders != null && this.colorPlaceholders.size() > 0) {
                        // nextInt(size) gives an index from 0 to size - 1, so with the 25 tints it
                        // picks 0 to 24 with even odds per entry.
                        colorDrawable = this.colorPlaceholders.get(new Random().nextInt(this.colorPlaceholders.size()));
                    }
                    if (colorDrawable == null) {
                        colorDrawable = new ColorDrawable(Color.parseColor("#80D1D5E2"));
                    }
                    // The return value is dropped; the change sticks because Glide's
                    // RequestOptions edits itself in place when it is not locked.
                    this.requestOptions.placeholder(colorDrawable);
                    return;
                case 2:
                    // Uses the int-resource overload, so Glide resolves the drawable itself when a
                    // request starts.
                    this.requestOptions.placeholder(LoaderDrawables.ob_glide_place_holder);
                    return;
                case 3:
                    // The cast picks the placeholder(Drawable) overload over placeholder(int), so
                    // the null clears the placeholder rather than failing to compile as an
                    // ambiguous call.
                    this.requestOptions.placeholder((android.graphics.drawable.Drawable) null);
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
        // A null context also means requestOptions is null, so answering false here keeps every
        // load from reaching Glide.with(null).
        if (this.context == null) {
            return false;
        }
        // Application and service contexts have no destroy state to check, so loads for them
        // always go ahead.
        if (!(this.context instanceof Activity)) {
            return true;
        }
        Activity activity = (Activity) this.context;
        // Gives the same as !(isDestroyed() || isFinishing()): a live Activity gives true, and a
        // finishing or destroyed one gives false.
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

    /**
     * Used by every path-based loader to choose the Uri branch over the asset-path branch.
     */
    public static boolean isContentUri(String path) {
        return path != null && !path.isEmpty() && path.startsWith("content://");
    }

    /**
     * Uri.parse does not check the string, so any non-empty text gives a non-null Uri; only null
     * or empty gives null.
     */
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
        // Routing runs before this check, but nothing starts when the context is gone or its
        // Activity is finishing, and the view keeps its current image.
        if (canLoad()) {
            if (assetPath != null) {
                // SIZE_ORIGINAL for both sides makes Glide decode at the image's own size instead
                // of the view's size. The error drawable replaces the image on failure, and a null
                // listener stays null through glideListener.
                Glide.with(this.context).load(assetPath).apply(this.requestOptions).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(LoaderDrawables.ob_glide_app_img_loader).listener(glideListener(requestListener)).into(imageView);
            } else if (uri != null) {
                Glide.with(this.context).load(uri).apply(this.requestOptions).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(LoaderDrawables.ob_glide_app_img_loader).listener(glideListener(requestListener)).into(imageView);
            }
        }
    }

    /**
     * Same routing as loadImage; the chain only leaves out the Integer.MIN_VALUE pair.
     */
    public final void loadImageSimple(ImageView imageView, String path, RequestListener requestListener) {
        // Without an override, Glide sizes the decode to the ImageView's measured size, so it
        // usually uses less memory than loadImage for large sources.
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
                // The raw RequestListener makes glideListener's type parameter unchecked here; the
                // listener gets whatever Drawable Glide produces.
                Glide.with(this.context).load(assetPath).apply(this.requestOptions).error(LoaderDrawables.ob_glide_app_img_loader).listener(glideListener(requestListener)).into(imageView);
            } else if (uri != null) {
                Glide.with(this.context).load(uri).apply(this.requestOptions).error(LoaderDrawables.ob_glide_app_img_loader).listener(glideListener(requestListener)).into(imageView);
            }
        }
    }

    /**
     * Same as loadImage, plus a caller-chosen priority.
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
        // A null priority makes glidePriority throw, so callers of this method must always pass
        // one.
        if (canLoad()) {
            if (assetPath != null) {
                // Priority only orders this request against others queued in Glide; it does not
                // change the image produced.
                Glide.with(this.context).load(assetPath).apply(this.requestOptions).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(LoaderDrawables.ob_glide_app_img_loader).listener(glideListener(requestListener)).priority(glidePriority(priority)).into(imageView);
            } else if (uri != null) {
                Glide.with(this.context).load(uri).apply(this.requestOptions).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(LoaderDrawables.ob_glide_app_img_loader).listener(glideListener(requestListener)).priority(glidePriority(priority)).into(imageView);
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
        // Like the ImageView loaders, this does nothing for a finishing Activity, so the clipping
        // view keeps whatever it showed before.
        if (canLoad()) {
            if (assetPath != null) {
                // With no override, Glide sizes the decode to the clipping view.
                Glide.with(this.context).load(assetPath).apply(this.requestOptions).error(LoaderDrawables.ob_glide_app_img_loader).listener(glideListener(clippingRequestListener)).priority(glidePriority(priority)).into(clippingImageView);
            } else if (uri != null) {
                Glide.with(this.context).load(uri).apply(this.requestOptions).error(LoaderDrawables.ob_glide_app_img_loader).listener(glideListener(clippingRequestListener)).priority(glidePriority(priority)).into(clippingImageView);
            }
        }
    }

    /**
     * Always prefixes the asset root, even for file or http URLs, unlike toAssetPath, so pass only
     * paths relative to assets.
     */
    public final void loadAssetImage(ImageView imageView, String path, RequestListener<Drawable> requestListener) {
        // All the guards are folded into one condition, so any failed check returns silently with
        // no listener call.
        if (imageView != null && path != null && !path.isEmpty() && canLoad()) {
            RequestBuilder<Drawable> builder = Glide.with(this.context).load("file:///android_asset/" + path).apply(this.requestOptions);
            // The 300 ms cross-fade blends from the placeholder, or from the view's earlier image,
            // into the loaded one.
            builder.transition(DrawableTransitionOptions.withCrossFade(300)).error(LoaderDrawables.ob_glide_app_img_loader).listener(glideListener(requestListener)).into(imageView);
        }
    }

    /**
     * Takes no listener, so a failed load is never reported back to the caller.
     */
    public final void loadResource(ImageView imageView, int resId) {
        // Unlike the path loaders, there is no path to check, so only the view and canLoad gate
        // the load.
        if (imageView == null) {
            return;
        }
        if (canLoad()) {
            // Uses Glide's int overload, so resId is read as an Android resource id, not as a
            // path.
            RequestBuilder<Drawable> builder = Glide.with(this.context).load(resId).apply(this.requestOptions);
            builder.transition(DrawableTransitionOptions.withCrossFade(300)).error(LoaderDrawables.ob_glide_app_img_loader).into(imageView);
        }
    }

    /**
     * The result goes only to imageTarget, which is not null-checked.
     */
    public final void preloadResource(int resId, ImageTarget imageTarget, Priority priority) {
        if (canLoad()) {
            // asBitmap makes imageTarget receive a Bitmap. Because the builder is raw, the
            // target's type is not checked at compile time.
            RequestBuilder builder = Glide.with(this.context).asBitmap().load(resId).apply(this.requestOptions).error(LoaderDrawables.ob_glide_app_img_loader).priority(glidePriority(priority));
            builder.into(imageTarget);
        }
    }

    /**
     * The bitmap variants take no view and deliver only through imageTarget. A null or empty path
     * returns without ever calling it.
     */
    public final void loadBitmap(String path, RequestListener<Bitmap> requestListener, ImageTarget<Bitmap> imageTarget) {
        String assetPath;
        Uri uri;
        // With no view involved, the path is the only input checked here; imageTarget is passed to
        // Glide as given.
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
                // Carries no priority call, so the request runs at Glide's default priority,
                // unlike the other bitmap loaders.
                RequestBuilder builder = Glide.with(this.context).asBitmap().load(assetPath).apply(this.requestOptions).error(LoaderDrawables.ob_glide_app_img_loader).listener(glideListener(requestListener));
                builder.into(imageTarget);
            } else if (uri != null) {
                RequestBuilder builder = Glide.with(this.context).asBitmap().load(uri).apply(this.requestOptions).error(LoaderDrawables.ob_glide_app_img_loader).listener(glideListener(requestListener));
                builder.into(imageTarget);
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
        // The size rule from loadBitmap holds here too: nothing starts once the Activity is
        // finishing, and imageTarget then never hears back.
        if (canLoad()) {
            if (assetPath != null) {
                // override asks Glide to downsample to fit width by height; for example 512 and
                // 512 on a 2048 by 1024 source gives a bitmap of about 512 by 256 under Glide's
                // default downsampling.
                RequestBuilder builder = Glide.with(this.context).asBitmap().override(width, height).load(assetPath).apply(this.requestOptions).error(LoaderDrawables.ob_glide_app_img_loader).priority(glidePriority(priority)).listener(glideListener(requestListener));
                builder.into(imageTarget);
            } else if (uri != null) {
                RequestBuilder builder = Glide.with(this.context).asBitmap().override(width, height).load(uri).apply(this.requestOptions).error(LoaderDrawables.ob_glide_app_img_loader).priority(glidePriority(priority)).listener(glideListener(requestListener));
                builder.into(imageTarget);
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
                // The chain's order matters only for readability; the priority and listener are
                // request settings, not steps run in sequence.
                RequestBuilder builder = Glide.with(this.context).asBitmap().load(assetPath).apply(this.requestOptions).error(LoaderDrawables.ob_glide_app_img_loader).priority(glidePriority(priority)).listener(glideListener(requestListener));
                builder.into(imageTarget);
            } else if (uri != null) {
                RequestBuilder builder = Glide.with(this.context).asBitmap().load(uri).apply(this.requestOptions).error(LoaderDrawables.ob_glide_app_img_loader).priority(glidePriority(priority)).listener(glideListener(requestListener));
                builder.into(imageTarget);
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
                // Builds exactly the chain of loadBitmapAsync, with raw listener and target types,
                // so the two give the same result for the same path.
                RequestBuilder builder = Glide.with(this.context).asBitmap().load(assetPath).apply(this.requestOptions).error(LoaderDrawables.ob_glide_app_img_loader).priority(glidePriority(priority)).listener(glideListener(requestListener));
                builder.into(imageTarget);
            } else if (uri != null) {
                RequestBuilder builder = Glide.with(this.context).asBitmap().load(uri).apply(this.requestOptions).error(LoaderDrawables.ob_glide_app_img_loader).priority(glidePriority(priority)).listener(glideListener(requestListener));
                builder.into(imageTarget);
            }
        }
    }

    /**
     * Differs from loadBitmapAsync only by caching every stage on disk and cropping to the centre.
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
                // DiskCacheStrategy.ALL keeps both the fetched source and the cropped result on
                // disk. centerCrop fills the target's size and trims the overflow. Both come after
                // apply(requestOptions), so for this request they win over those settings in the
                // shared options.
                RequestBuilder builder = Glide.with(this.context).asBitmap().load(assetPath).apply(this.requestOptions).error(LoaderDrawables.ob_glide_app_img_loader).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().priority(glidePriority(priority)).listener(glideListener(requestListener));
                builder.into(imageTarget);
            } else if (uri != null) {
                RequestBuilder builder = Glide.with(this.context).asBitmap().load(uri).apply(this.requestOptions).error(LoaderDrawables.ob_glide_app_img_loader).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().priority(glidePriority(priority)).listener(glideListener(requestListener));
                builder.into(imageTarget);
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
                // asDrawable is Glide's default type, so this chain matches a plain load while
                // fixing imageTarget's type to Drawable.
                RequestBuilder builder = Glide.with(this.context).asDrawable().load(assetPath).apply(this.requestOptions).error(LoaderDrawables.ob_glide_app_img_loader).priority(glidePriority(priority)).listener(glideListener(requestListener));
                builder.into(imageTarget);
            } else if (uri != null) {
                RequestBuilder builder = Glide.with(this.context).asDrawable().load(uri).apply(this.requestOptions).error(LoaderDrawables.ob_glide_app_img_loader).priority(glidePriority(priority)).listener(glideListener(requestListener));
                builder.into(imageTarget);
            }
        }
    }

    /** The same load as loadImageNoPlaceholder. */
    public final void loadImage(String path, RequestListener requestListener, ImageTarget imageTarget, Priority priority) {
        // Kept as a second entry point; all behaviour, including the early return on an empty
        // path, comes from the delegate.
        loadImageNoPlaceholder(path, requestListener, imageTarget, priority);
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
                // The placeholder still comes from the shared requestOptions, so the delegate
                // shows whatever setPlaceholder last chose.
                RequestBuilder builder = Glide.with(this.context).load(assetPath).apply(this.requestOptions).error(LoaderDrawables.ob_glide_app_img_loader).priority(glidePriority(priority)).listener(glideListener(requestListener));
                builder.into(imageTarget);
            } else if (uri != null) {
                RequestBuilder builder = Glide.with(this.context).load(uri).apply(this.requestOptions).error(LoaderDrawables.ob_glide_app_img_loader).priority(glidePriority(priority)).listener(glideListener(requestListener));
                builder.into(imageTarget);
            }
        }
    }

    /**
     * Cancels any pending request on imageView so a reused view is not filled later by an old
     * load. Skipped while the Activity is finishing; imageView itself is not null-checked.
     */
    public final void clearImage(ImageView imageView) {
        // canLoad also guards Glide.with here, which would fail for a destroyed Activity.
        if (canLoad()) {
            // Clearing also releases the resource Glide held for the view and cancels any request
            // still running on it.
            Glide.with(this.context).clear(imageView);
        }
    }

    /** The Glide priority of the same name. */
    public static com.bumptech.glide.Priority glidePriority(Priority priority) {
        // Maps by constant name, so each constant of the app's Priority needs a Glide Priority of
        // the same name, or valueOf throws IllegalArgumentException. A null priority throws
        // NullPointerException at name().
        return com.bumptech.glide.Priority.valueOf(priority.name());
    }

    /**
     * Hands Glide's callbacks on to the app's listener: a failure as a LoadException, a ready
     * resource as is. Its answers go back to Glide, so true from onResourceReady keeps Glide from
     * setting the resource itself. A null listener stays null.
     */
    public static <T> com.bumptech.glide.request.RequestListener<T> glideListener(final RequestListener<T> listener) {
        // Returning null lets callers pass the result straight to RequestBuilder.listener with no
        // branching of their own.
        if (listener == null) {
            return null;
        }
        return new com.bumptech.glide.request.RequestListener<T>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<T> target, boolean isFirstResource) {
                // The GlideException is wrapped so the app's listener never sees a Glide type.
                // Returning false lets Glide go on to put the error drawable on the target.
                listener.onLoadFailed(new LoadException(e));
                return false;
            }

            @Override
            public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
                // Glide's model, target, data source and first-resource flag are dropped; the
                // app's listener gets only the loaded resource.
                return listener.onResourceReady(resource);
            }
        };
    }
}
