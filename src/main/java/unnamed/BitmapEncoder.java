package unnamed;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

/**
 * Writes a Bitmap resource to a file.
 */
public final class BitmapEncoder implements ef2 {
    public final n7 arrayPool;
    private static final String TAG = "BitmapEncoder";
    public static final y02<Integer> qualityOption = y02.a(90, "com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionQuality");
    public static final y02<Bitmap.CompressFormat> formatOption = new y02<>("com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionFormat", null, y02.e);


    public BitmapEncoder(n7 arrayPool) {
        this.arrayPool = arrayPool;
    }

    @Override
    public final ox m(a12 options) {
        // The written data is reported as TRANSFORMED.
        return ox.TRANSFORMED;
    }

    @Override
    public final boolean k(Object resource, File file, a12 options) {

        Bitmap bitmap2 = ((Bitmap) ((we2) resource).get());
        Bitmap.CompressFormat cFormat2 = options.c(formatOption);
        Bitmap.CompressFormat format = cFormat2;
        // With no format option, bitmaps with alpha go to PNG to keep transparency and the rest to
        // JPEG.
        if (cFormat2 == null) {
            if (bitmap2.hasAlpha()) {
                format = Bitmap.CompressFormat.PNG;
            } else {
                format = Bitmap.CompressFormat.JPEG;
            }
        }
        Bitmap.CompressFormat format2 = format;
        bitmap2.getWidth();
        bitmap2.getHeight();

        int i = gm0.a;
        SystemClock.elapsedRealtimeNanos();

        // Quality is 90 unless the option is set; PNG output ignores it.
        int i2 = options.c(qualityOption);
        OutputStream outputStream = null;
        boolean z = false;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            outputStream = fileOutputStream;
            if (arrayPool != null) {
                outputStream = new gc(fileOutputStream, arrayPool);
            }


            bitmap2.compress(format2, i2, outputStream);

            // Closing inside the try makes a failed close count as a failed write. The result is
            // true only when compress and close both finish without an IOException.
            outputStream.close();
            z = true;
        } catch (IOException e2) {
            // A failed write is reported through the return value.
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    // Closing is best effort.
                }
            }
        }
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Objects.toString(format2);
            zz2.c(bitmap2);
            SystemClock.elapsedRealtimeNanos();
            Objects.toString(options.c(formatOption));
            bitmap2.hasAlpha();
        }
        return z;
    }
}
