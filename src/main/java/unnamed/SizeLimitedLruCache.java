/*
 * An LRU cache with synchronized methods, bounded by total size rather than entry count. Each
 * item's weight comes from sizeOf, which defaults to 1, so by default maxSize is an entry limit.
 * put adds each weight to currentSize, and trimToSize evicts from the least recently used end
 * until the total fits. Subclasses can override sizeOf and entryRemoved to weigh items and react
 * to eviction or replacement.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SizeLimitedLruCache<T, Y> {
    /**
     * Sum of the sizes of the stored entries; put and trimToSize keep it updated.
     */
    public long currentSize;
    // Access-ordered, so iteration starts at the least recently used entry.
    public final LinkedHashMap cache = new LinkedHashMap(100, 0.75f, true);
    public long maxSize;

    public SizeLimitedLruCache(long maxSize) {
        this.maxSize = maxSize;
    }

    public final synchronized Y get(T key) {
        Entry entry;
        entry = (Entry) this.cache.get(key);
        return entry != null ? (Y) entry.value : null;
    }

    public final synchronized Y put(T key, Y item) {
        int sizeOf = sizeOf(item);
        // An item weighing maxSize or more is never stored: entryRemoved reports it at once, and
        // any older value under the key stays in place. For example, with maxSize 1 and the
        // default size of 1, every put is rejected.
        if (sizeOf >= this.maxSize) {
            entryRemoved(key, item);
            return null;
        }
        if (item != null) {
            this.currentSize += sizeOf;
        }
        Entry entry = (Entry) this.cache.put(key, item == null ? null : new Entry(item, sizeOf));
        if (entry != null) {
            this.currentSize -= entry.size;
            // entryRemoved fires only when the replaced value differs, so putting an equal value
            // again gives no notice.
            if (!entry.value.equals(item)) {
                entryRemoved(key, (Y) entry.value);
            }
        }
        trimToSize(this.maxSize);
        return entry != null ? (Y) entry.value : null;
    }

    public final synchronized void trimToSize(long size) {
        while (this.currentSize > size) {
            // A fresh iterator is taken on each pass; its first entry is the least recently used
            // one.
            Iterator it = this.cache.entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            Entry entry2 = (Entry) entry.getValue();
            this.currentSize -= entry2.size;
            Object key = entry.getKey();
            it.remove();
            entryRemoved((T) key, (Y) entry2.value);
        }
    }

    public int sizeOf(Y item) {
        return 1;
    }

    public void entryRemoved(T key, Y item) {
    }

    public static final class Entry<Y> {
        public final int size;
        public final Y value;

        public Entry(Y value, int size) {
            this.value = value;
            this.size = size;
        }
    }
}
