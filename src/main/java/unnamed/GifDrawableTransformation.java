package unnamed;

import com.bumptech.glide.load.engine.Resource;
import android.graphics.Bitmap;

import java.security.MessageDigest;

/**
 * Wraps a {@link Bitmap} transformation: the first frame of a {@link ByteBufferResource} is
 * transformed and the transformation is handed on to its frame loader.
 */
public final class GifDrawableTransformation
        implements ResourceTransformation<ByteBufferResource> {

    public final ResourceTransformation<Bitmap> transformation;

    public GifDrawableTransformation(ResourceTransformation<Bitmap> transformation) {
        AssetUtils.checkNotNull(transformation);
        this.transformation = transformation;
    }

    @Override
    public Resource transform(
            com.bumptech.glide.d context, Resource resource,
            int outWidth, int outHeight) {
        // resource.get() must return a ByteBufferResource; anything else throws ClassCastException
        // here.
        ByteBufferResource hGlideDrawable =
                (ByteBufferResource) resource.get();
        BitmapPool bitmapPool = com.bumptech.glide.a.a(context).a;
        Bitmap firstFrame = hGlideDrawable.state.frameLoader.firstFrame;
        BitmapResource firstFrameResource = new BitmapResource(firstFrame, bitmapPool);
        Resource transformedFrameResource =
                transformation.transform(context, firstFrameResource, outWidth, outHeight);
        // When the transformation hands back its input, that frame is the result, so it must not
        // be recycled.
        if (!firstFrameResource.equals(transformedFrameResource)) {
            firstFrameResource.recycle();
        }
        Bitmap transformedFrame = (Bitmap) transformedFrameResource.get();
        // The frame loader receives the transformation together with the transformed first frame.
        hGlideDrawable.state.frameLoader.setFrameTransformation(transformation, transformedFrame);
        // The same resource is returned; the change lives in its frame loader state.
        return resource;
    }

    /**
     * Only the wrapped transformation feeds the key, so the key matches the one it would produce
     * alone.
     */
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
