/*
 * Tells a disk-cache factory to place its cache under the app's files directory, at
 * filesDir/cache/image_manager_disk_cache, instead of the system cache directory.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

/**
 * Provides an application internal cache path
 */
public final class InternalCacheDirFactory implements DiskLruCacheFactory.CacheDirectoryGetter {

    public final Context context;
    public final String cacheName;

    public InternalCacheDirFactory(final Context context) {
        this.context = context;
        this.cacheName = "image_manager_disk_cache";
    }

    @Override
    public final File getCacheDirectory() {
        // Only a path is built here; the directory is not created.
        String internalCacheDirPath =
                context.getFilesDir().getAbsolutePath() + "/cache";
        File cacheDirectory = new File(internalCacheDirPath);
        return cacheName != null ? new File(cacheDirectory, cacheName) : cacheDirectory;
    }
}
