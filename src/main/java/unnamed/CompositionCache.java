/*
 * Process-wide Lottie composition cache keyed by string, capped at 20 entries with least recently
 * used eviction.
 */
package unnamed;

import androidx.collection.LruCache;
import com.airbnb.lottie.LottieComposition;

public final class CompositionCache {
    public static final CompositionCache INSTANCE = new CompositionCache();
    public final LruCache<String, LottieComposition> cache = new LruCache<>(20);

    public final LottieComposition get(String str) {
        // LruCache throws on a null key, so null returns as a miss before reaching it.
        if (str == null) {
            return null;
        }
        return cache.get(str);
    }
}
