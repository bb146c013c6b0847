package unnamed;

/**
 * The app's callback for one image load (GlideImageLoader hands Glide's callbacks on to it).
 */
public interface RequestListener<T> {
    /** True keeps the loader from putting the resource into its view or target. */
    boolean onResourceReady(T resource);

    void onLoadFailed(LoadException e);
}
