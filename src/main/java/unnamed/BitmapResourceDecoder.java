/*
 * Glide decoder that passes an existing Bitmap through unchanged, wrapping it in a Resource
 * without scaling it to the requested width and height; handles accepts every input.
 */
package unnamed;

import android.graphics.Bitmap;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

public final class BitmapResourceDecoder implements ResourceDecoder<Bitmap, Bitmap> {
    @Override
    public final Resource<Bitmap> decode(Bitmap bitmap, int width, int height, Options options) {
        return new BitmapResource(bitmap);
    }

    @Override
    public final boolean handles(Bitmap bitmap, Options options) {
        return true;
    }

    public static final class BitmapResource implements Resource<Bitmap> {
        public final Bitmap bitmap;

        public BitmapResource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public final Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @Override
        public final int getSize() {
            // The reported size is the bitmap's byte count as computed by Glide's Util.
            return Util.getBitmapByteSize(this.bitmap);
        }

        @Override
        public final Bitmap get() {
            return this.bitmap;
        }

        /**
         * Recycling does nothing, so releasing this resource leaves the bitmap itself intact.
         */
        @Override
        public final void recycle() {
        }
    }
}
