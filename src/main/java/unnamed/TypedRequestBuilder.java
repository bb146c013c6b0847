package unnamed;

import com.bumptech.glide.load.Key;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import com.bumptech.glide.Glide;

/**
 * Every override calls the parent and casts the result back to TypedRequestBuilder, so chained
 * calls keep this type. The cast throws ClassCastException if the parent returns an object of
 * another class.
 */
public final class TypedRequestBuilder<TranscodeType> extends ImageRequestBuilder {
   public TypedRequestBuilder(Glide glide, ImageRequestManager2 requestManager, Class transcodeClass, Context context) {
      super(glide, requestManager, transcodeClass, context);
   }

   public final TypedRequestBuilder<TranscodeType> apply(ImageOptions<?> options) {
      return (TypedRequestBuilder)super.apply(options);
   }

   @Override
   public final ImageRequestBuilder into(DrawableRequestTarget target) {
       return (TypedRequestBuilder)super.into(target);
   }

   @Override
   public final ImageOptions set(LoadOption option, Object value) {
      return (TypedRequestBuilder)super.set(option, value);
   }

   @Override
   public final ImageRequestBuilder autoClone() {
      return (TypedRequestBuilder)super.autoClone();
   }

   /**
    * clone() and cloneOptions() both go through autoClone, so all three copy the same way.
    */
   @Override
   public final Object clone() {
      return (TypedRequestBuilder)super.autoClone();
   }

   @Override
   public final ImageRequestBuilder placeholderId(Integer resourceId) {
      return (TypedRequestBuilder)super.placeholderId(resourceId);
   }

   @Override
   public final ImageOptions lock() {
      return (TypedRequestBuilder)super.lock();
   }

   /**
    * Unlike load(Uri), this overload and load(String) pass the model straight to loadModel instead
    * of calling the parent's load.
    */
   @Override
   public final ImageRequestBuilder load(ByteBufferSource source) {
      return (TypedRequestBuilder)loadModel(source);
   }

   @Override
   public final ImageRequestBuilder load(String path) {
      return (TypedRequestBuilder)loadModel(path);
   }

   @Override
   public final TypedRequestBuilder<TranscodeType> load(Uri uri) {
      return (TypedRequestBuilder)super.load(uri);
   }

   @Override
   public final ImageOptions cloneOptions() {
      return (TypedRequestBuilder)super.autoClone();
   }

   @Override
   public final TypedRequestBuilder<TranscodeType> fallback(int resourceId) {
       return (TypedRequestBuilder)super.fallback(resourceId);
   }

   @Override
   public final ImageOptions as(Class resourceClass) {
       return (TypedRequestBuilder)super.as(resourceClass);
   }

   @Override
   public final ImageOptions diskCacheStrategy(CacheStrategy strategy) {
       return (TypedRequestBuilder)super.diskCacheStrategy(strategy);
   }

   @Override
   public final ImageOptions downsample(DownsampleMode mode) {
       return (TypedRequestBuilder)super.downsample(mode);
   }

   /**
    * This is the only override that sets its state here instead of delegating. It sets
    * transitionDisabled on this builder itself and returns it.
    */
   @Override
   public final ImageOptions dontTransition() {
      transitionDisabled = true;
      return this;
   }

   @Override
   public final ImageOptions fitCenter() {
       return (TypedRequestBuilder)super.fitCenter();
   }

   @Override
   public final ImageOptions centerCrop() {
       return (TypedRequestBuilder)super.centerCrop();
   }

   @Override
   public final ImageOptions centerInside() {
       return (TypedRequestBuilder)super.centerInside();
   }

   @Override
   public final ImageOptions override(int width, int height) {
       return (TypedRequestBuilder)super.override(width, height);
   }

   @Override
   public final ImageOptions signature(Key key) {
       return (TypedRequestBuilder)super.signature(key);
   }

   @Override
   public final ImageOptions placeholder(int resourceId) {
       return (TypedRequestBuilder)super.placeholder(resourceId);
   }

   @Override
   public final ImageOptions fallback(ColorDrawable drawable) {
       return (TypedRequestBuilder)super.fallback(drawable);
   }

   @Override
   public final ImageOptions priority(LoadPriority priority) {
       return (TypedRequestBuilder)super.priority(priority);
   }

   @Override
   public final ImageOptions sizeMultiplier(float multiplier) {
       return (TypedRequestBuilder)super.sizeMultiplier(multiplier);
   }

   @Override
   public final ImageOptions dontAnimate() {
       return (TypedRequestBuilder)super.dontAnimate();
   }

   @Override
   public final ImageRequestBuilder addListener(ImageRequestListener requestListener) {
       return (TypedRequestBuilder)super.addListener(requestListener);
   }

   @Override
   public final ImageRequestBuilder listener(ImageRequestListener requestListener) {
       return (TypedRequestBuilder)super.listener(requestListener);
   }

   @Override
   public final ImageOptions theme(Resources.Theme theme) {
       return (TypedRequestBuilder)super.theme(theme);
   }

   @Override
   @Deprecated
   public final ImageRequestBuilder cloneDeprecated() {
       return (TypedRequestBuilder)super.cloneDeprecated();
   }
}
