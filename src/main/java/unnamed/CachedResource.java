package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * A loaded resource as ActiveResources tracks it, with the flags and key that its release reports.
 * Glide's own engine resource is package-private.
 */
public final class CachedResource<Z> {
    public final Resource<Z> resource;
    public final boolean memoryCacheable;
    public final boolean recyclable;
    public final Key key;
    public final ReleaseListener listener;

    public CachedResource(Resource<Z> resource, boolean memoryCacheable, boolean recyclable, Key key,
            ReleaseListener listener) {
        this.resource = resource;
        this.memoryCacheable = memoryCacheable;
        this.recyclable = recyclable;
        this.key = key;
        this.listener = listener;
    }

    public interface ReleaseListener {
        void onResourceReleased(Key key, CachedResource<?> resource);
    }
}
