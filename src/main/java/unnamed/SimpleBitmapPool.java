package unnamed;

import android.graphics.Bitmap;

/**
 * Simple bitmap pool implementation that doesn't actually pool bitmaps.
 * 
 * This implementation creates new bitmaps for each request and immediately
 * recycles returned bitmaps, providing basic bitmap management without
 * the complexity of actual pooling.
 */
public class SimpleBitmapPool implements BitmapPool {
    
    @Override
    public final Bitmap get(int width, int height, Bitmap.Config config) {
        // Every request allocates a new bitmap, and nothing is reused.
        return Bitmap.createBitmap(width, height, config);
    }
    
    @Override
    public final Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
    
    @Override
    public void put(Bitmap bitmap) {
        // The pixels are freed at once. Callers must not touch the bitmap after handing it back.
        bitmap.recycle();
    }
    
    /**
     * Nothing is held, so there is nothing to clear or trim.
     */
    @Override
    public final void clearMemory() {
    }
    
    @Override
    public final void trimMemory(int level) {
    }
}
