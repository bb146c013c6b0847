package unnamed;

import android.graphics.Bitmap;

/**
 * Glide's BitmapPool: get and getDirty both take width, height and config and return a Bitmap.
 */
public interface BitmapPool {
    void trimMemory(int level);

    void clearMemory();

    Bitmap get(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    Bitmap getDirty(int width, int height, Bitmap.Config config);
}
