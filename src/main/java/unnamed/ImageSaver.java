/*
 * printBitmap chooses portrait or landscape media from the bitmap's shape and registers a
 * PrintDocumentAdapter with the print manager. The adapter's onLayout records the attributes the
 * user settles on in the print dialog. Its onWrite then passes those attributes, the bitmap and
 * scaleMode to PdfPrintTask, which writes the page. convertBitmapForColorMode is a separate static
 * helper for monochrome output.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

/**
 * Prints one bitmap as a one-page document through the system print service; PdfPrintTask draws
 * the page. scaleMode 2 fills the page (cropping), any other value fits the whole image.
 */
public final class ImageSaver {
    /** The page's own content rectangle is where the image is drawn. */
    public static boolean usePageContentRect = true;
    public final Context context;
    /**
     * onWrite reads this field when the system asks for the page, not when printBitmap is called,
     * so a change made in between still applies.
     */
    public int scaleMode = 2;

    public ImageSaver(Context context) {
        this.context = context;
    }

    /** A grey copy for monochrome printing; the bitmap itself for colour. */
    public static Bitmap convertBitmapForColorMode(Bitmap bitmap, int colorMode) {
        // Any mode other than monochrome returns the same instance, not a copy.
        if (colorMode != PrintAttributes.COLOR_MODE_MONOCHROME) {
            return bitmap;
        }
        // The copy is a new ARGB_8888 bitmap of the same size. Drawing through a matrix with
        // saturation 0 turns each pixel grey and keeps its alpha.
        Bitmap grey = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(grey).drawBitmap(bitmap, 0f, 0f, paint);
        return grey;
    }

    public final void printBitmap(final String jobName, final Bitmap bitmap) {
        // A null bitmap starts no print job.
        if (bitmap == null) {
            return;
        }
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        // Only a strictly wider bitmap counts as landscape: 1200x800 gives landscape, while
        // 800x800 gives portrait.
        PrintAttributes.MediaSize mediaSize = bitmap.getWidth() > bitmap.getHeight()
                ? PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE : PrintAttributes.MediaSize.UNKNOWN_PORTRAIT;
        // These are only the starting attributes. The user can change them in the print dialog,
        // which triggers onLayout again.
        PrintAttributes attributes = new PrintAttributes.Builder().setMediaSize(mediaSize)
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR).build();
        printManager.print(jobName, new PrintDocumentAdapter() {
            PrintAttributes pageAttributes;

            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
                // Kept so that onWrite, which follows layout, uses the latest attributes.
                pageAttributes = newAttributes;
                PrintDocumentInfo info = new PrintDocumentInfo.Builder(jobName)
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO).setPageCount(1).build();
                // A changed layout is reported only when the attributes differ from the previous
                // ones, so unchanged settings do not force a rewrite.
                callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
                new PdfPrintTask(ImageSaver.this, cancellationSignal, pageAttributes, bitmap, pageAttributes,
                        scaleMode, destination, callback).execute(new Void[0]);
            }
        }, attributes);
    }
}
