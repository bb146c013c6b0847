package unnamed;

import java.security.MessageDigest;

/**
 * Returns the given resource unmodified.
 *
 * @param <T> The type of the resource
 */
public final class IdentityTransformation<T> implements ResourceTransformation<T> {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation<>();

    @Override
    public final Resource transform(com.bumptech.glide.d context, Resource resource, int outWidth, int outHeight) {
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
