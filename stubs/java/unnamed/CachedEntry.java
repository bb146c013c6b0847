package unnamed;

/**
 * Stand-in: an entry of a size-keyed cache that MediaPlayer.acquire hands out and release takes
 * back (no member of it is read).
 */
public interface CachedEntry {
}
