package unnamed;

/**
 * A key that a bitmap pool hands back for reuse once its entry is gone, as Glide's Poolable (which
 * Glide keeps package-private).
 */
public interface PoolItem {
    void offer();
}
