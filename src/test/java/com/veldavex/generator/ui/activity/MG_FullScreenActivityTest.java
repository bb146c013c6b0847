/*
 * Checks that the full screen viewer shows an image file passed by path: a small PNG is written to
 * the app's files, the activity starts with img_path and a portrait orientation, and its image
 * view must end up with a drawable.
 */
package com.veldavex.generator.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.veldavex.generator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The full screen job: the share screen's preview opens the saved image full screen. */
@RunWith(RobolectricTestRunner.class)
public class MG_FullScreenActivityTest {
    @Test
    public void savedImageIsShownFullScreen() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "design.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MG_FullScreenActivity.class)
                .putExtra("img_path", image.getAbsolutePath())
                .putExtra("orientation", Configuration.ORIENTATION_PORTRAIT);
        MG_FullScreenActivity activity = Robolectric.buildActivity(MG_FullScreenActivity.class, intent).setup().get();
        ImageView view = activity.findViewById(R.id.finalImg);
        // Polls for up to 100 rounds of 50 ms real time, idling the main looper each round, so a
        // load that completes later still posts its result before the assertion.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
    }
}
