package unnamed;

public final class CompositionCache {
    public static final CompositionCache INSTANCE = new CompositionCache();
    /**
     * Process-wide cache holding at most 20 entries.
     */
    public final LruCache<String, LayerModel> cache = new LruCache<>(20);

    public final LayerModel get(String str) {
        // A null key returns null without consulting the cache.
        if (str == null) {
            return null;
        }
        return cache.get(str);
    }
}
