package unnamed;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.gifdecoder.GifDecoder;

/**
 * Wraps the next bitmap of a GifDecoder, backed by the given pool.
 */
public final class DrawableResourceDecoder implements ResourceDecoder {

    @NonNull
    public final BitmapPool bitmapPool;

    public DrawableResourceDecoder(@NonNull BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public final boolean handles(@NonNull Object source, @NonNull Options options) {
        // Accepts every source. decode then casts it to GifDecoder.
        return true;
    }

    @Override
    public final Resource decode(@NonNull Object source, int width, int height, @NonNull Options options) {
        // The requested width and height are ignored.
        return BitmapResource.obtain(((GifDecoder) source).getNextFrame(), bitmapPool);
    }
}
