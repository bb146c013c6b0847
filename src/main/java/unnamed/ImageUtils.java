package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * File helpers of the background remover.
 */
public final class ImageUtils {

    /** The file behind a plain path or a file:// URI. */
    public static File getFile(String path) {
        return path == null ? null : new File(path.replace("file://", ""));
    }

    public static boolean isLocalFile(String path) {
        return path != null && !path.startsWith("http://") && !path.startsWith("https://");
    }

    /**
     * Writes the bitmap into file at full quality and returns its absolute path, or null when
     * writing fails.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(format, 100, out);
            }
            return file.getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
