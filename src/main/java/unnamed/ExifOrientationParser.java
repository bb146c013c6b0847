package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class ExifOrientationParser implements ImageHeaderParser {
    @Override
    public final int getOrientation(InputStream inputStream, ValueStore arrayPool) {
        ExifReader exifReader = new ExifReader(inputStream);
        int orientation = exifReader.getAttributeInt(1, "Orientation");
        // A 0 is reported as -1, which Glide treats as unknown orientation.
        return orientation == 0 ? -1 : orientation;
    }

    @Override
    public final ImageHeaderParser.ImageType getType(ByteBuffer byteBuffer) {
        // This parser never detects the type. It always answers UNKNOWN, so Glide relies on other
        // registered parsers.
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @Override
    public final ImageHeaderParser.ImageType getType(InputStream inputStream) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @Override
    public final int getOrientation(ByteBuffer byteBuffer, ValueStore arrayPool) {
        AtomicReference atomicReference = ByteBufferHelper.bufferRef;
        // The buffer is wrapped as a stream so both overloads share one read path.
        return getOrientation(new ByteBufferHelper.BufferStream(byteBuffer), arrayPool);
    }
}
