/*
 * Writes an 8x8 PNG into the app's files dir, adds an outside activity that takes image sends, and
 * opens the share screen with the image's path. A click on share starts a chooser. The test checks
 * that the chooser wraps an ACTION_SEND whose stream URI carries the app's provider authority.
 */
package com.veldavex.generator.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.veldavex.generator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Job: the finished design is shared from the share screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    /**
     * Another app that takes shared images. FileProvider keeps each authority's roots in a static
     * map, which may still hold an earlier test's files dir.
     */
    static void addImageReceiver(Application app) throws Exception {
        // The field is static, so get(null) reads it; once it is cleared, the provider builds its
        // roots again from this test's application.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        ComponentName target = new ComponentName("org.example.gallery", "org.example.gallery.Receive");
        // addActivityIfNotPresent returns the registered ActivityInfo; marking it exported lets
        // the share intent resolve to it from this app.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target).exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        // Implicit startActivity calls add CATEGORY_DEFAULT, so a filter without it would not
        // match the share intent.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);
    }

    @Test
    public void shareSendsTheImageThroughTheAppsFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File image = new File(app.getFilesDir(), "design.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Gives the share screen a real, non-empty image file; PNG ignores the quality of 100.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        addImageReceiver(app);

        Bundle bundle = new Bundle();
        bundle.putString("img_path", image.getAbsolutePath());
        // The path travels inside a nested Bundle under "bundle", keyed "img_path".
        Intent intent = new Intent(app, MG_ShareImgActivity.class).putExtra("bundle", bundle);
        MG_ShareImgActivity activity = Robolectric.buildActivity(MG_ShareImgActivity.class, intent).setup().get();
        // Runs the work the screen posted while being set up, before the share button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is the chooser; the send intent it offers sits in its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.veldavex.generator.provider", stream.getAuthority());
    }
}
