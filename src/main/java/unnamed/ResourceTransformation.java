package unnamed;

public interface ResourceTransformation<T> extends CacheKey2 {
    /**
     * Returns a transformed resource for the given width and height.
     */
    Resource transform(com.bumptech.glide.d glideContext, Resource resource, int width, int height);
}
