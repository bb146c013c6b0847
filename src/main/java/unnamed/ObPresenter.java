package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shrinks the background remover's input image under the upload limit on a worker thread. Each
 * retry halves the longest side once more and lowers the JPEG quality; CompressResultConsumer
 * checks every result on the main thread and hands it to the remover screen (context).
 */
public final class ObPresenter {
    public static ObPresenter instance;

    public Context context;
    public FileUtils fileHelper;
    public StringBuffer outputFolderPath;
    public int requestCode;
    public ProgressCallback callback;
    public int retryCount;

    public interface ProgressCallback {
        void onHideProgress();

        void onError();
    }

    public static ObPresenter getInstance() {
        if (instance == null) {
            instance = new ObPresenter();
        }
        return instance;
    }

    public void resetRetry() {
        retryCount = 0;
    }

    public void retryCompress(File file, boolean isLocalFile, boolean processNow) {
        compressFile(file, isLocalFile, processNow);
    }

    public void compressFile(final File file, final boolean isLocalFile, final boolean processNow) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File result = compress(file);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        new CompressResultConsumer(ObPresenter.this, file, isLocalFile, processNow).accept(result);
                    }
                });
            }
        }).start();
    }

    /** The compressed JPEG under outputFolderPath, or null when the image can't be read or written. */
    public File compress(File file) {
        return compressImage(file, new File(outputFolderPath.toString()), 2048 >> retryCount, Math.max(40, 85 - 15 * retryCount));
    }

    /**
     * Decodes file at the largest power-of-two reduction whose longest side fits maxSide, and
     * writes it as JPEG into folder. Returns the new file, or null when reading or writing fails.
     */
    public static File compressImage(File file, File folder, int maxSide, int quality) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int longest = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (longest / options.inSampleSize > maxSide) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                return null;
            }
            folder.mkdirs();
            File out = new File(folder, "compressed_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            }
            bitmap.recycle();
            return out;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
