/*
 * Walks the share screen through an unpaid session: the watermark strip shows, the print button
 * hands a document adapter to the print manager, and a tap on the preview starts the full screen
 * viewer with the same path. Two shadows replace platform behaviour that Robolectric lacks: one
 * captures the print adapter in a static field, and one lets PdfDocument produce pages and output.
 * writePrintJob then plays the print service's part by calling onLayout and onWrite. Once the
 * purchase flag is set, pausing and resuming the activity must store exactly one image in the
 * media store and hide the strip.
 */
package com.veldavex.generator.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.view.View;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.MockupGeneratorApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * The share screen as the editor's export opens it (sharing itself: ShareJobTest): an unpaid user
 * keeps the watermark strip, sends the design to print and opens it full screen; once
 * the purchase goes through, the clean copy is saved to the media store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MG_ShareImgActivityTest.CapturingPrintManager.class, MG_ShareImgActivityTest.BarePdfDocument.class})
public class MG_ShareImgActivityTest {
    /** Catches the print job's adapter: Robolectric has no print service. */
    @Implements(PrintManager.class)
    public static class CapturingPrintManager {
        /**
         * Static, so the adapter outlives the test instance that triggered the print.
         */
        static PrintDocumentAdapter adapter;

        @Implementation
        protected android.print.PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            adapter = documentAdapter;
            // Returning null gives the caller no PrintJob to track.
            return null;
        }
    }

    /**
     * Robolectric has no PDF writer (PdfDocument's native document is 0, so startPage throws
     * "document is closed!"): here a page draws on a plain canvas and writeTo writes a bare PDF.
     */
    @Implements(PdfDocument.class)
    public static class BarePdfDocument {
        @RealObject
        PdfDocument real;

        @Implementation
        protected long nativeCreateDocument() {
            // A non-zero handle keeps PdfDocument from treating the document as closed.
            return 1;
        }

        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
            // A Page is built by reflection around a new Canvas with no bitmap behind it and the
            // given PageInfo. It is stored as mCurrentPage so that a later finishPage on this page
            // matches the document's current page.
            PdfDocument.Page page = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                    ClassParameter.from(Canvas.class, new Canvas()), ClassParameter.from(PdfDocument.PageInfo.class, info));
            ReflectionHelpers.setField(real, "mCurrentPage", page);
            return page;
        }

        @Implementation
        protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws Exception {
            // Writes only a PDF header and an end marker; writePrintJob checks that the output
            // file starts with the first four bytes, %PDF.
            out.write("%PDF-1.4\n%%EOF\n".getBytes());
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** The next test, which may keep these preferences, begins unpaid again. */
    @After
    public void unpaid() {
        // SessionManager is a singleton, so its purchase flag would otherwise carry over into
        // later tests.
        SessionManager.getInstance().setPurchasedAdFree(false);
    }

    // Writes a 40 by 60 JPEG at quality 90 named MockupGenerator_1.jpg into the given folder under
    // the app's files directory, creating the folder if needed; every folder gets the same file
    // name.
    private File writeImage(String folder) throws Exception {
        File dir = new File(app.getFilesDir(), folder);
        dir.mkdirs();
        File file = new File(dir, "MockupGenerator_1.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Runs the print job's layout and write as the print service does; returns how the write ended. */
    private String writePrintJob(PrintDocumentAdapter adapter) throws Exception {
        // A4 at 300 by 300 dpi, with no margins and in colour; the resolution's id and label are
        // both r.
        PrintAttributes page = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("r", "r", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).setColorMode(PrintAttributes.COLOR_MODE_COLOR).build();
        // onLayout gets no previous attributes and no extras, and its callback overrides nothing,
        // so the layout result is not inspected.
        adapter.onLayout(null, page, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
        }, null);
        File out = new File(app.getCacheDir(), "print.pdf");
        String[] result = {null};
        // The output file is created in the cache directory and opened read-write; the callback
        // records which way the write ended.
        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, ParcelFileDescriptor.open(out,
                ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE), new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        result[0] = "finished";
                    }

                    @Override
                    public void onWriteFailed(CharSequence error) {
                        result[0] = "failed";
                    }
                });
        // Waits up to 100 rounds of 50 ms real time for either callback, idling the main looper
        // each round; if neither callback arrives, null is returned.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("%PDF", new String(Files.readAllBytes(out.toPath()), 0, 4));
        return result[0];
    }

    @Test
    public void unpaidUserPrintsAndPreviewsAndThePurchaseSavesToTheGallery() throws Exception {
        // The image passed to the screen is the one in ROOT_FOLDER; a file with the same name is
        // also written to FOLDER_SUCCESS_SCREEN_WATERMARK.
        String image = writeImage(MockupGeneratorApplication.ROOT_FOLDER).getAbsolutePath();
        writeImage(MockupGeneratorApplication.FOLDER_SUCCESS_SCREEN_WATERMARK);
        Intent intent = new Intent(app, MG_ShareImgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("img_path", image);
        // pdf_file_path is empty, and img_external_path repeats the image path.
        bundle.putString("pdf_file_path", "");
        intent.putExtra("bundle", bundle);
        intent.putExtra("img_external_path", image);
        ActivityController<MG_ShareImgActivity> controller = Robolectric.buildActivity(MG_ShareImgActivity.class, intent).setup();
        MG_ShareImgActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The layRemoveWaterMark strip must be visible while the session is unpaid.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layRemoveWaterMark).getVisibility());

        activity.findViewById(R.id.btn_print).performClick();
        // The adapter may arrive after the click returns, so it is polled for up to five seconds.
        for (int i = 0; i < 100 && CapturingPrintManager.adapter == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(CapturingPrintManager.adapter);
        assertEquals("finished", writePrintJob(CapturingPrintManager.adapter));

        activity.findViewById(R.id.templateView).performClick();
        // The preview must start the full screen viewer with the same img_path that the share
        // screen was given.
        Intent fullScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(MG_FullScreenActivity.class.getName(), fullScreen.getComponent().getClassName());
        assertEquals(image, fullScreen.getStringExtra("img_path"));

        SessionManager.getInstance().setPurchasedAdFree(true);
        // Pausing and resuming sends the activity through onResume again, where the test expects
        // the paid state to take effect: the media store must then hold exactly one image and the
        // strip must be gone.
        controller.pause().resume();
        ContentResolver resolver = app.getContentResolver();
        try (android.database.Cursor saved = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, saved.getCount());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.layRemoveWaterMark).getVisibility());
    }
}
