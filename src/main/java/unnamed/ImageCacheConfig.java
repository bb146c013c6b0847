package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

/**
 * A pool of bitmaps for the shape crop's captures: createBitmap reuses a pooled bitmap of the same
 * size and config, recycleBitmap returns one to the pool, and memoryCache.trimMemory empties it.
 */
public final class ImageCacheConfig {
    public static ImageCacheConfig instance;

    public final LruBitmapPool memoryCache = new LruBitmapPool(32L * 1024 * 1024);

    public static ImageCacheConfig getInstance() {
        if (instance == null) {
            instance = new ImageCacheConfig();
        }
        return instance;
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return getInstance().memoryCache.get(width, height, config);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            getInstance().memoryCache.put(bitmap);
        }
    }
}
