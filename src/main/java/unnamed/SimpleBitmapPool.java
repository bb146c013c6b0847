package unnamed;

import android.graphics.Bitmap;

/**
 * Simple bitmap pool implementation that doesn't actually pool bitmaps.
 * 
 * This implementation creates new bitmaps for each request and immediately
 * recycles returned bitmaps, providing basic bitmap management without
 * the complexity of actual pooling.
 */
public class SimpleBitmapPool implements gb {
    
    @Override
    public final Bitmap c(int width, int height, Bitmap.Config config) {
        // Every request allocates a new bitmap, and nothing is reused.
        return Bitmap.createBitmap(width, height, config);
    }
    
    @Override
    public final Bitmap e(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
    
    @Override
    public void d(Bitmap bitmap) {
        // The pixels are freed at once. Callers must not touch the bitmap after handing it back.
        bitmap.recycle();
    }
    
    /**
     * Nothing is held, so there is nothing to clear or trim.
     */
    @Override
    public final void b() {
    }
    
    @Override
    public final void a(int targetSize) {
    }
}
