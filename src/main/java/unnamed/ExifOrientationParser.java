/*
 * Gives Glide an image header parser that reads orientation through ExifInterface and leaves type
 * detection to other parsers by reporting UNKNOWN. The ByteBuffer variant wraps the buffer as a
 * stream and delegates to the stream variant, so both go through one EXIF read.
 */
package unnamed;

import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ExifOrientationParser implements ImageHeaderParser {
    @Override
    public final int getOrientation(InputStream inputStream, ArrayPool arrayPool) throws IOException {
        ExifInterface exifReader = new ExifInterface(inputStream);
        int orientation = exifReader.getAttributeInt("Orientation", 1);
        // A missing tag yields the default 1. A stored 0 becomes -1, Glide's value for unknown
        // orientation.
        return orientation == 0 ? -1 : orientation;
    }

    @Override
    public final ImageHeaderParser.ImageType getType(ByteBuffer byteBuffer) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @Override
    public final ImageHeaderParser.ImageType getType(InputStream inputStream) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @Override
    public final int getOrientation(ByteBuffer byteBuffer, ArrayPool arrayPool) throws IOException {
        return getOrientation(ByteBufferUtil.toStream(byteBuffer), arrayPool);
    }
}
