/*
 * A background task that renders one bitmap as a single-page PDF for the Android print framework
 * and reports the outcome to the print callback. doInBackground builds the page, scales and places
 * the bitmap, and writes the document to the given file descriptor, returning any Throwable
 * instead of throwing it. onPostExecute then reports the job as cancelled, finished or failed. The
 * cancellation signal is checked several times, so a cancelled job stops early.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.AsyncTask;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.pdf.PrintedPdfDocument;

import java.io.FileOutputStream;
import java.io.IOException;

public final class PdfPrintTask extends AsyncTask {
    public final ImageSaver owner;
    public final CancellationSignal cancellationSignal;
    public final PrintAttributes attributes;
    public final Bitmap bitmap;
    public final PrintAttributes layoutAttributes;
    public final int scaleMode;
    public final ParcelFileDescriptor fileDescriptor;
    public final PrintDocumentAdapter.WriteResultCallback callback;

    public PdfPrintTask(ImageSaver imageSaver, CancellationSignal cancellationSignal, PrintAttributes printAttributes, Bitmap bitmap, PrintAttributes layoutAttributes, int scaleMode, ParcelFileDescriptor parcelFileDescriptor, PrintDocumentAdapter.WriteResultCallback writeResultCallback) {
        super();
        this.owner = imageSaver;
        this.cancellationSignal = cancellationSignal;
        this.attributes = printAttributes;
        this.bitmap = bitmap;
        this.layoutAttributes = layoutAttributes;
        this.scaleMode = scaleMode;
        this.fileDescriptor = parcelFileDescriptor;
        this.callback = writeResultCallback;
    }

    /**
     * Runs off the main thread. It returns null on success or on an early cancel, and the caught
     * Throwable otherwise. onPostExecute detects cancellation by checking the signal again, not
     * from this return value.
     */
    @Override
    public final Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        try {
            if (this.cancellationSignal.isCanceled()) {
                return null;
            }
            PrintedPdfDocument printedPdfDocument = new PrintedPdfDocument(this.owner.context, this.attributes);
            // This may return a copy converted for the requested colour mode. The finally block
            // recycles only such a copy, never the caller's bitmap.
            Bitmap printBitmap = ImageSaver.convertBitmapForColorMode(this.bitmap, this.attributes.getColorMode());
            if (this.cancellationSignal.isCanceled()) {
                return null;
            }
            try {
                PdfDocument.Page startPage = printedPdfDocument.startPage(1);
                // Chooses the target rectangle. It is either this page's content rect, or one
                // measured from a throwaway document built with layoutAttributes, which is
                // finished and closed immediately.
                boolean useContentRect = ImageSaver.usePageContentRect;
                RectF rectF;
                if (useContentRect) {
                    rectF = new RectF(startPage.getInfo().getContentRect());
                } else {
                    PrintedPdfDocument layoutDocument = new PrintedPdfDocument(this.owner.context, this.layoutAttributes);
                    PdfDocument.Page layoutPage = layoutDocument.startPage(1);
                    RectF layoutRect = new RectF(layoutPage.getInfo().getContentRect());
                    layoutDocument.finishPage(layoutPage);
                    layoutDocument.close();
                    rectF = layoutRect;
                }
                int bitmapWidth = printBitmap.getWidth();
                int height = printBitmap.getHeight();
                int mode = this.scaleMode;
                Matrix matrix = new Matrix();
                float widthF = bitmapWidth;
                float widthScale = rectF.width() / widthF;
                float scale;
                // Mode 2 takes the larger ratio, so the bitmap covers the rectangle and overflows
                // on one axis; any other mode takes the smaller ratio, so the whole bitmap fits.
                // Example: a 500x800 rect and a 1000x1000 bitmap give ratios 0.5 and 0.8, so mode
                // 2 scales by 0.8 and other modes by 0.5.
                if (mode == 2) {
                    scale = Math.max(widthScale, rectF.height() / height);
                } else {
                    scale = Math.min(widthScale, rectF.height() / height);
                }
                matrix.postScale(scale, scale);
                float dx = SessionSaver.centerOffset(widthF, scale, rectF.width(), 2.0f);
                // Centres the bitmap vertically. In the fit example, (800 - 1000 * 0.5) / 2 = 150.
                float dy = (rectF.height() - (height * scale)) / 2.0f;
                matrix.postTranslate(dx, dy);
                // When the rectangle came from the layout document, its left and top offsets are
                // added here and the canvas is clipped to it, so a covering image does not draw
                // outside.
                if (!useContentRect) {
                    matrix.postTranslate(rectF.left, rectF.top);
                    startPage.getCanvas().clipRect(rectF);
                }
                startPage.getCanvas().drawBitmap(printBitmap, matrix, null);
                printedPdfDocument.finishPage(startPage);
                // A cancel that arrives this late still skips writing. The page is finished but
                // never written out.
                if (!this.cancellationSignal.isCanceled()) {
                    printedPdfDocument.writeTo(new FileOutputStream(this.fileDescriptor.getFileDescriptor()));
                }
            } finally {
                // This cleanup runs on success, on a late cancel and on an exception. Errors from
                // closing the descriptor are ignored so they do not hide the result.
                printedPdfDocument.close();
                ParcelFileDescriptor parcelFileDescriptor = this.fileDescriptor;
                if (parcelFileDescriptor != null) {
                    try {
                        parcelFileDescriptor.close();
                    } catch (IOException unused) {
                    }
                }
                if (printBitmap != this.bitmap) {
                    printBitmap.recycle();
                }
            }
            return null;
        } catch (Throwable th) {
            // Every Throwable, including Errors, becomes the task result and is passed to
            // onPostExecute.
            return th;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        Throwable th = (Throwable) result;
        // Cancellation is checked first, so a cancelled job is reported as cancelled even if an
        // error was also caught.
        if (this.cancellationSignal.isCanceled()) {
            this.callback.onWriteCancelled();
        } else if (th == null) {
            this.callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } else {
            // The failure is reported with a null message; the Throwable is not passed on.
            this.callback.onWriteFailed(null);
        }
    }
}
