/*
 * Narrows Glide's RequestBuilder so every chained call returns TypedRequestBuilder instead of the
 * base type, which lets callers keep chaining this subclass. Each override only casts the parent's
 * result. The casts hold because the parent returns either this builder or a clone of it, and
 * cloning keeps the runtime class.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public final class TypedRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
   /** Set by dontTransition(). */
   public boolean transitionDisabled;

   public TypedRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
      super(glide, requestManager, transcodeClass, context);
   }

   /**
    * Merges the given options into this builder's options; the cast keeps the subclass type for
    * further chaining.
    */
   public final TypedRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
      return (TypedRequestBuilder)super.apply(options);
   }

   @Override
   public final TypedRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> target) {
       return (TypedRequestBuilder)super.transition(target);
   }

   @Override
   public final <Y> TypedRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
      return (TypedRequestBuilder)super.set(option, value);
   }

   /**
    * After autoClone, later option changes act on a copy, so a chained call can return a new
    * builder; the casts still hold because the copy has the same class.
    */
   @Override
   public final TypedRequestBuilder<TranscodeType> autoClone() {
      return (TypedRequestBuilder)super.autoClone();
   }

   /**
    * clone() and cloneOptions() both go through the parent's clone(), so both return an independent copy.
    */
   @Override
   public final TypedRequestBuilder<TranscodeType> clone() {
      return (TypedRequestBuilder)super.clone();
   }

   /**
    * Uses an Android resource id as the model.
    */
   @Override
   public final TypedRequestBuilder<TranscodeType> load(Integer resourceId) {
      return (TypedRequestBuilder)super.load(resourceId);
   }

   /**
    * Once locked, Glide rejects further option changes on this builder unless autoClone is also
    * set.
    */
   @Override
   public final TypedRequestBuilder<TranscodeType> lock() {
      return (TypedRequestBuilder)super.lock();
   }

   /**
    * This overload and load(String) hand the model on unchanged.
    */
   @Override
   public final TypedRequestBuilder<TranscodeType> load(Object source) {
      return (TypedRequestBuilder)super.load(source);
   }

   @Override
   public final TypedRequestBuilder<TranscodeType> load(String path) {
      return (TypedRequestBuilder)super.load(path);
   }

   @Override
   public final TypedRequestBuilder<TranscodeType> load(Uri uri) {
      return (TypedRequestBuilder)super.load(uri);
   }

   public final TypedRequestBuilder<TranscodeType> cloneOptions() {
      return (TypedRequestBuilder)super.clone();
   }

   /**
    * The fallback is shown when the model is null, unlike the placeholder, which shows while a
    * load is in progress.
    */
   @Override
   public final TypedRequestBuilder<TranscodeType> fallback(int resourceId) {
       return (TypedRequestBuilder)super.fallback(resourceId);
   }

   /**
    * Sets the resource class to decode into before transcoding to TranscodeType.
    */
   @Override
   public final TypedRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
       return (TypedRequestBuilder)super.decode(resourceClass);
   }

   @Override
   public final TypedRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
       return (TypedRequestBuilder)super.diskCacheStrategy(strategy);
   }

   @Override
   public final TypedRequestBuilder<TranscodeType> downsample(DownsampleStrategy mode) {
       return (TypedRequestBuilder)super.downsample(mode);
   }

   /**
    * This is the only method that sets its state here instead of delegating. It sets
    * transitionDisabled on this builder itself and returns it.
    */
   public final TypedRequestBuilder<TranscodeType> dontTransition() {
      transitionDisabled = true;
      return this;
   }

   @Override
   public final TypedRequestBuilder<TranscodeType> fitCenter() {
       return (TypedRequestBuilder)super.fitCenter();
   }

   @Override
   public final TypedRequestBuilder<TranscodeType> centerCrop() {
       return (TypedRequestBuilder)super.centerCrop();
   }

   @Override
   public final TypedRequestBuilder<TranscodeType> centerInside() {
       return (TypedRequestBuilder)super.centerInside();
   }

   /**
    * Target size in pixels, used in place of the view's measured size.
    */
   @Override
   public final TypedRequestBuilder<TranscodeType> override(int width, int height) {
       return (TypedRequestBuilder)super.override(width, height);
   }

   /**
    * The key becomes part of the cache key, so changing it forces a fresh load instead of reusing
    * a cached result.
    */
   @Override
   public final TypedRequestBuilder<TranscodeType> signature(Key key) {
       return (TypedRequestBuilder)super.signature(key);
   }

   @Override
   public final TypedRequestBuilder<TranscodeType> placeholder(int resourceId) {
       return (TypedRequestBuilder)super.placeholder(resourceId);
   }

   @Override
   public final TypedRequestBuilder<TranscodeType> fallback(Drawable drawable) {
       return (TypedRequestBuilder)super.fallback(drawable);
   }

   @Override
   public final TypedRequestBuilder<TranscodeType> priority(Priority priority) {
       return (TypedRequestBuilder)super.priority(priority);
   }

   /**
    * Glide accepts only values from 0 to 1 here and throws IllegalArgumentException otherwise; for
    * example, 0.5 loads at half the target size.
    */
   @Override
   public final TypedRequestBuilder<TranscodeType> sizeMultiplier(float multiplier) {
       return (TypedRequestBuilder)super.sizeMultiplier(multiplier);
   }

   /**
    * Turns off animation of the loaded result.
    */
   @Override
   public final TypedRequestBuilder<TranscodeType> dontAnimate() {
       return (TypedRequestBuilder)super.dontAnimate();
   }

   /**
    * Adds to the existing listeners, whereas listener() below replaces all of them with this one.
    */
   @Override
   public final TypedRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
       return (TypedRequestBuilder)super.addListener(requestListener);
   }

   @Override
   public final TypedRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
       return (TypedRequestBuilder)super.listener(requestListener);
   }

   @Override
   public final TypedRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
       return (TypedRequestBuilder)super.theme(theme);
   }

   /**
    * Gives the same copy as clone(); only the deprecation marker differs.
    */
   @Deprecated
   public final TypedRequestBuilder<TranscodeType> cloneDeprecated() {
       return (TypedRequestBuilder)super.clone();
   }
}
