package com.veldavex.generator.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.view.View;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.MockupGeneratorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The share screen as the editor's export opens it (sharing itself: ShareJobTest): an unpaid user
 * keeps the watermark strip, sends the design to print and opens it full screen; once
 * the purchase goes through, the clean copy is saved to the media store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MG_ShareImgActivityTest.CapturingPrintManager.class)
public class MG_ShareImgActivityTest {
    /** Catches the print job's adapter: Robolectric has no print service. */
    @Implements(PrintManager.class)
    public static class CapturingPrintManager {
        static PrintDocumentAdapter adapter;

        @Implementation
        protected android.print.PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            adapter = documentAdapter;
            return null;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private File writeImage(String folder) throws Exception {
        File dir = new File(app.getFilesDir(), folder);
        dir.mkdirs();
        File file = new File(dir, "MockupGenerator_1.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void unpaidUserPrintsAndPreviewsAndThePurchaseSavesToTheGallery() throws Exception {
        String image = writeImage(MockupGeneratorApplication.ROOT_FOLDER).getAbsolutePath();
        writeImage(MockupGeneratorApplication.FOLDER_SUCCESS_SCREEN_WATERMARK);
        Intent intent = new Intent(app, MG_ShareImgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("img_path", image);
        bundle.putString("pdf_file_path", "");
        intent.putExtra("bundle", bundle);
        intent.putExtra("img_external_path", image);
        ActivityController<MG_ShareImgActivity> controller = Robolectric.buildActivity(MG_ShareImgActivity.class, intent).setup();
        MG_ShareImgActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layRemoveWaterMark).getVisibility());

        activity.findViewById(R.id.btn_print).performClick();
        for (int i = 0; i < 100 && CapturingPrintManager.adapter == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(CapturingPrintManager.adapter);

        activity.findViewById(R.id.templateView).performClick();
        Intent fullScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(MG_FullScreenActivity.class.getName(), fullScreen.getComponent().getClassName());
        assertEquals(image, fullScreen.getStringExtra("img_path"));

        SessionManager.getInstance().setPurchasedAdFree(true);
        controller.pause().resume();
        ContentResolver resolver = app.getContentResolver();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(resolver).getInsertStatements().get(0).getUri());
        assertEquals(View.GONE, activity.findViewById(R.id.layRemoveWaterMark).getVisibility());
    }
}
