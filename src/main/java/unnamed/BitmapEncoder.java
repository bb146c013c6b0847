/*
 * Writes a Glide bitmap resource to a file as a compressed image. encode() takes the format from
 * the options, or from whether the bitmap has alpha, and takes the quality from the options. It
 * then compresses through a file stream, which is buffered with pooled byte arrays when an
 * ArrayPool is present. Failures show up only as a false return, and the stream is closed whether
 * or not writing succeeds.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.data.BufferedOutputStream;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.Util;

public final class BitmapEncoder implements ResourceEncoder<Bitmap> {
    /**
     * May be null; compress then writes straight to the FileOutputStream without the pooled
     * buffer.
     */
    public final ArrayPool arrayPool;
    private static final String TAG = "BitmapEncoder";
    /**
     * Quality falls back to 90 when unset, while the format option has no default, which is what
     * lets encode() choose one.
     */
    public static final Option<Integer> qualityOption = Option.memory("com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionQuality", 90);
    public static final Option<Bitmap.CompressFormat> formatOption = Option.memory("com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionFormat");


    public BitmapEncoder(ArrayPool arrayPool) {
        this.arrayPool = arrayPool;
    }

    @Override
    public final EncodeStrategy getEncodeStrategy(Options options) {
        // TRANSFORMED tells Glide to store the bitmap after its transformations are applied, not
        // the source data.
        return EncodeStrategy.TRANSFORMED;
    }

    @Override
    public final boolean encode(Resource<Bitmap> resource, File file, Options options) {

        Bitmap bitmap = resource.get();
        Bitmap.CompressFormat requestedFormat = options.get(formatOption);
        Bitmap.CompressFormat format = requestedFormat;
        // Example: with no format option, a bitmap whose hasAlpha() is true becomes PNG so
        // transparency survives, and an opaque one becomes JPEG.
        if (requestedFormat == null) {
            if (bitmap.hasAlpha()) {
                format = Bitmap.CompressFormat.PNG;
            } else {
                format = Bitmap.CompressFormat.JPEG;
            }
        }
        bitmap.getWidth();
        bitmap.getHeight();

        SystemClock.elapsedRealtimeNanos();

        int quality = options.get(qualityOption);
        OutputStream outputStream = null;
        boolean written = false;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            outputStream = fileOutputStream;
            if (arrayPool != null) {
                outputStream = new BufferedOutputStream(fileOutputStream, arrayPool);
            }


            bitmap.compress(format, quality, outputStream);

            // Closing here flushes the buffered stream before written is set, so a failed flush
            // leaves written false.
            outputStream.close();
            written = true;
        } catch (IOException e2) {
            // A failed write is reported through the return value.
        } finally {
            // Also runs when compress or the first close throws, so the file handle is released on
            // that path too.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    // Closing is best effort.
                }
            }
        }
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Objects.toString(format);
            Util.getBitmapByteSize(bitmap);
            SystemClock.elapsedRealtimeNanos();
            Objects.toString(options.get(formatOption));
            bitmap.hasAlpha();
        }
        // True only when compress and close both finished without an IOException.
        return written;

    }
}
