/*
 * Tracks resources in use by key, holding each one through a weak reference registered on
 * resourceQueue. activate records a new reference for a key and detaches any earlier one for that
 * key. cleanupReference drops a reference's key and, if the reference was cacheable and still
 * holds a retained resource, wraps that resource in a new CachedResource and passes it to
 * listener. The constructor starts a single-thread executor and runs ReferenceCleanupTask with
 * this instance. Map and reference changes happen under this object's lock, while the listener
 * call runs outside it.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ActiveResources {
    public final HashMap<Key, ResourceWeakReference> activeResources = new HashMap<>();
    public final ReferenceQueue<CachedResource<?>> resourceQueue = new ReferenceQueue<CachedResource<?>>();
    public final Executor executor;
    public final boolean isMemoryCacheable;
    /**
     * cleanupReference dereferences this without a null check, so it must be set before a retained
     * reference reaches the handoff.
     */
    public CachedResource.ReleaseListener listener;

    public ActiveResources() {
        this.executor = Executors.newSingleThreadExecutor(new ResourceThreadFactory());
        this.isMemoryCacheable = false;
        this.executor.execute(new ReferenceCleanupTask(this));
    }

    public final synchronized void activate(final Key key, final CachedResource<?> cachedResource) {
        final ResourceWeakReference value = new ResourceWeakReference(key, cachedResource, this.resourceQueue, this.isMemoryCacheable);
        final ResourceWeakReference previous = this.activeResources.put(key, value);
        if (previous != null) {
            // The displaced reference loses its resource and is cleared, so it can never be handed
            // to the listener later.
            previous.resource = null;
            previous.clear();
        }
    }

    public final void cleanupReference(final ResourceWeakReference ref) {
        final Resource<?> resource;
        synchronized (this) {
            this.activeResources.remove(ref.key);
            resource = ref.resource;
            if (!ref.isCacheable || resource == null) {
                return;
            }
        }
        final CachedResource<?> cachedResource = new CachedResource<>(resource, true, false, ref.key, this.listener);
        this.listener.onResourceReleased(ref.key, cachedResource);
    }

    public static final class ResourceWeakReference extends WeakReference<CachedResource<?>> {
        public final Key key;
        public Resource<?> resource;
        public final boolean isCacheable;

        public ResourceWeakReference(final Key key, final CachedResource<?> cachedResource, final ReferenceQueue<? super CachedResource<?>> queue, final boolean allowRetention) {
            super(cachedResource, queue);
            AssetUtils.checkNotNull(key);
            this.key = key;
            Resource<?> resource;
            // A resource is kept only when both flags are true; activate passes isMemoryCacheable
            // (false here), so its references hold no resource.
            if (cachedResource.memoryCacheable && allowRetention) {
                AssetUtils.checkNotNull(resource = cachedResource.resource);
            }
            else {
                resource = null;
            }
            this.resource = resource;
            this.isCacheable = cachedResource.memoryCacheable;
        }
    }
}
