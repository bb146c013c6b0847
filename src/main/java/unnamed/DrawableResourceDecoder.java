package unnamed;

import androidx.annotation.NonNull;

/**
 * Wraps the next bitmap of a ByteBufferSource, backed by the given pool.
 */
public final class DrawableResourceDecoder implements ResourceDecoder {

    @NonNull
    public final BitmapPool bitmapPool;

    public DrawableResourceDecoder(@NonNull BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public final boolean handles(@NonNull Object source, @NonNull Options options) {
        // Accepts every source. decode then casts it to ByteBufferSource.
        return true;
    }

    @Override
    public final Resource decode(@NonNull Object source, int width, int height, @NonNull Options options) {
        // The requested width and height are ignored.
        return BitmapResource.obtain(((ByteBufferSource) source).nextBitmap(), bitmapPool);
    }
}
