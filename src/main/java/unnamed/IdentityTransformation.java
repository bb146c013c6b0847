package unnamed;

import java.security.MessageDigest;

import com.bumptech.glide.GlideContext;
import com.bumptech.glide.load.engine.Resource;

/**
 * Returns the given resource unmodified.
 *
 * @param <T> The type of the resource
 */
public final class IdentityTransformation<T> implements ResourceTransformation<T> {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation<>();

    @Override
    public final Resource transform(GlideContext context, Resource resource, int outWidth, int outHeight) {
        return resource;
    }

    /**
     * Adds nothing to the disk cache key, because the resource is returned unchanged.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }
}
