package unnamed;

/**
 * Told of a player's transfer: a bandwidth sample (elapsed ms, bytes, bitrate), the end of play,
 * and the size-keyed buffers it takes from and gives back to a cache.
 */
public interface MediaPlayer {
    void onSample(int elapsed, long bytes, long rate);

    void onFinished();

    CachedEntry acquire(int size);

    void release(CachedEntry entry);
}
