/*
 * Adapts a Bitmap transformation to GIF drawables. transform runs the wrapped transformation on
 * the drawable's first frame, hands both the transformation and the transformed frame to the
 * drawable, and returns the original resource. The cache key, equality and hash all come from the
 * wrapped transformation alone.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;
import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * Wraps a {@link Bitmap} transformation: the first frame of a {@link GifDrawable} is
 * transformed and the transformation is handed on to its frame loader.
 */
public final class GifDrawableTransformation
        implements Transformation<GifDrawable> {

    /**
     * Set once in the constructor and checked non-null there.
     */
    public final Transformation<Bitmap> transformation;

    public GifDrawableTransformation(Transformation<Bitmap> transformation) {
        Preconditions.checkNotNull(transformation);
        this.transformation = transformation;
    }

    @Override
    public Resource transform(
            Context context, Resource resource,
            int outWidth, int outHeight) {
        // resource.get() must return a GifDrawable; anything else throws ClassCastException
        // here.
        GifDrawable hGlideDrawable =
                (GifDrawable) resource.get();
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap firstFrame = hGlideDrawable.getFirstFrame();
        // Wraps the first frame with the context's bitmap pool so the wrapped transformation can
        // take it as a Resource.
        BitmapResource firstFrameResource = new BitmapResource(firstFrame, bitmapPool);
        Resource transformedFrameResource =
                transformation.transform(context, firstFrameResource, outWidth, outHeight);
        // Recycles the temporary wrapper only when the transformation returned a different
        // resource. If it returned the same one, that bitmap is still read just below.
        if (!firstFrameResource.equals(transformedFrameResource)) {
            firstFrameResource.recycle();
        }
        Bitmap transformedFrame = (Bitmap) transformedFrameResource.get();
        hGlideDrawable.setFrameTransformation(transformation, transformedFrame);
        // The incoming resource is returned unchanged, because the drawable was updated in place.
        return resource;
    }

    @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
        transformation.updateDiskCacheKey(messageDigest);
    }

    @Override public boolean equals(Object o) {
        if (o instanceof GifDrawableTransformation) {
            GifDrawableTransformation other = (GifDrawableTransformation) o;
            return transformation.equals(other.transformation);
        }
        return false;
    }

    @Override public int hashCode() {
        return transformation.hashCode();
    }
}
