/*
 * Disk cache adapter for qs that turns each key into a file-name key with SafeKeyGenerator. It
 * opens a DiskLruCache in directory with maxSize on first use, from either get or put. get returns
 * the stored file, or null on a miss or any IOException. put takes a per-key lock from keyLocker,
 * so puts for the same key run one at a time. It calls the writer only when nothing is stored
 * under that key yet.
 */
package unnamed;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public final class DiskLruCacheWrapper implements qs {
    /**
     * Holds the lock entries used by put, keyed by the safe key string and shared by every put on
     * this instance.
     */
    public final ss keyLocker = new ss();
    public final File directory;
    public final long maxSize;
    public final SafeKeyGenerator safeKeyGenerator;
    /**
     * Null until the first get or put. It is created under synchronized(this), so concurrent first
     * calls open a single instance.
     */
    public DiskLruCache diskCache;

    /**
     * Only stores its arguments; the directory is not touched until first access.
     */
    @Deprecated
    public DiskLruCacheWrapper(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
        this.safeKeyGenerator = new SafeKeyGenerator();
    }

    /**
     * Only the lazy open is synchronized; the lookup itself runs outside the monitor. An
     * IOException from opening or reading is swallowed, so get returns null just as for a miss.
     */
    @Override
    public final File get(pi0 key) {
        // Both get and put derive the same file key from the cache key, so reads and writes address
        // the same entry.
        String safeKey = this.safeKeyGenerator.a(key);
        if (Log.isLoggable("DiskLruCacheWrapper", Log.VERBOSE)) {
            Objects.toString(key);
        }
        File result = null;
        try {
            DiskLruCache diskLruCache;
            synchronized (this) {
                if (this.diskCache == null) {
                    this.diskCache = DiskLruCache.n(this.directory, this.maxSize);
                }
                diskLruCache = this.diskCache;
            }
            DiskLruCache.e value = diskLruCache.k(safeKey);
            if (value != null) {
                result = value.a[0];
            }
        } catch (IOException ignored) {
        }
        return result;
    }

    @Override
    public final void put(pi0 key, wn writer) {
        String safeKey = this.safeKeyGenerator.a(key);
        ss keyedLocks = this.keyLocker;
        ss.a lockEntry;
        // Acquire the per-key write lock, reusing a pooled entry when available
        synchronized (keyedLocks) {
            lockEntry = (ss.a) keyedLocks.a.get(safeKey);
            if (lockEntry == null) {
                ss.b lockPool = keyedLocks.b;
                synchronized (lockPool.a) {
                    lockEntry = (ss.a) lockPool.a.poll();
                }
                if (lockEntry == null) {
                    lockEntry = new ss.a();
                }
                keyedLocks.a.put(safeKey, lockEntry);
            }
            // This runs under the keyedLocks monitor. The blocking lock() call comes after the
            // monitor is released, so a put waiting on one key does not hold up puts for other
            // keys.
            lockEntry.b++;
        }
        lockEntry.a.lock();
        try {
            if (Log.isLoggable("DiskLruCacheWrapper", Log.VERBOSE)) {
                Objects.toString(key);
            }
            try {
                DiskLruCache diskLruCache;
                synchronized (this) {
                    if (this.diskCache == null) {
                        this.diskCache = DiskLruCache.n(this.directory, this.maxSize);
                    }
                    diskLruCache = this.diskCache;
                }
                // The writer runs only when the lookup for safeKey returns null, so a put for a
                // key already stored does nothing.
                if (diskLruCache.k(safeKey) == null) {
                    DiskLruCache.Editor editor = diskLruCache.i(safeKey);
                    if (editor != null) {
                        try {
                            File file = editor.b();
                            // The writer's boolean result decides whether anything is committed.
                            // On false, c stays false and a() is called on the editor after the
                            // try.
                            if (writer.a.k(writer.b, file, writer.c)) {
                                DiskLruCache.b(diskLruCache, editor, true);
                                editor.c = true;
                            }
                        } catch (Throwable throwable) {
                            // On any Throwable from writing or committing, an uncommitted editor
                            // gets a() with its own IOException dropped, and the original
                            // Throwable is rethrown.
                            if (!editor.c) {
                                try {
                                    editor.a();
                                } catch (IOException ignored) {
                                }
                            }
                            throw throwable;
                        }
                        if (!editor.c) {
                            editor.a();
                        }
                    } else {
                        // This is not an IOException, so unlike I/O failures it escapes put to the
                        // caller.
                        throw new IllegalStateException("Had two simultaneous puts for: " + safeKey);
                    }
                }
            } catch (IOException ignored) {
            }
        } finally {
            // Runs on every exit path, including the rethrown Throwable and the
            // IllegalStateException.
            this.keyLocker.a(safeKey);
        }
    }
}
