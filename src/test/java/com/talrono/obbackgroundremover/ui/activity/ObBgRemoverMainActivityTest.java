/*
 * Runs background removal end to end under Robolectric with native graphics. A local host set
 * serves imagecutout.example from ImageCutoutServer for the whole class. The single test writes a
 * white 300x200 PNG with a blue square and feeds home's picker three results: a gif, a missing
 * file and the real photo. It then builds the remover from the intent home started, runs the
 * cut-out, registers a primary storage volume and saves. It checks pixels in the result bitmap and
 * in the image that MediaStore then holds.
 */
package com.talrono.obbackgroundremover.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.veldavex.generator.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.MediaStore;

import com.google.firebase.provider.FirebaseInitProvider;
import com.veldavex.generator.R;
import com.veldavex.generator.ui.activity.MG_HomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import contentserver.ExampleHosts;
import imagecutout.ImageCutoutServer;
import unnamed.PrefsHolder;
import unnamed.SaveDialog;

/**
 * The background remover job: home's "try now" picks a photo, the remover sends it to the
 * cut-out stand-in, shows the cut-out (the white border colour made transparent) and saves it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ObBgRemoverMainActivityTest {
    /**
     * Shared by every test in the class; started once in startServer and stopped once in
     * stopServer.
     */
    private static ExampleHosts hosts;

    @BeforeClass
    public static void startServer() throws Exception {
        hosts = new ExampleHosts().mount("imagecutout.example", new ImageCutoutServer());
        // Listens on 443, the default https port, so requests to the host without an explicit port
        // land here.
        hosts.start(443);
    }

    @AfterClass
    public static void stopServer() {
        hosts.stop();
    }

    /** The remover's intent among the activities home started (home may also ask for permissions). */
    private static Intent removerStarted(Activity home) {
        // Each getNextStartedActivity call consumes an intent, so skipped intents such as
        // permission requests are gone afterwards.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (ObBgRemoverMainActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        // Null once the queue is drained without any remover start.
        return null;
    }

    @Test
    public void homePhotoGetsItsBackgroundRemovedAndSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.png");
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // The square spans x 100..200 and y 50..150, so (150,100) lies inside it and (10,10) lies
        // in the white border.
        new Canvas(picture).drawRect(100, 50, 200, 150, blue);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers Firebase's init provider before home is built, so Firebase is initialised when
        // home starts.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        MG_HomeActivity home = Robolectric.buildActivity(MG_HomeActivity.class).setup().get();

        // A file that is neither jpg nor png is refused.
        File gif = new File(app.getCacheDir(), "photo.gif");
        // Same bytes as the PNG; only the .gif name differs, so the refusal does not depend on the
        // content.
        java.nio.file.Files.copy(photo.toPath(), gif.toPath());
        home.checkPermissionAndPickImage();
        Intent pick = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gif)));
        // A never-true condition makes waitFor use its whole budget of 20, so any late start of
        // the remover would already have happened.
        waitFor(() -> false, 20);
        assertNull(removerStarted(home));

        // A photo that can't be read is reported and its wait dialog goes.
        home.checkPermissionAndPickImage();
        pick = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "gone.png"))));
        waitFor(() -> false, 20);
        // The failed read must still hide the wait dialog that the pick opened.
        assertFalse(home.progressDialog.isShowing());

        home.checkPermissionAndPickImage();
        pick = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // peek doesn't consume the intent, so removerStarted below still finds it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 100);
        Intent remover = removerStarted(home);

        // Built from home's own intent, so it carries the picked photo.
        ObBgRemoverMainActivity activity = Robolectric.buildActivity(ObBgRemoverMainActivity.class, remover).setup().get();
        waitFor(() -> activity.inputImage.getDrawable() != null, 100);
        activity.findViewById(R.id.btnStartOptMain).performClick();
        waitFor(() -> activity.resultBitmap != null, 100);
        Bitmap cut = activity.resultBitmap;
        // The corner was white in the input and must come back fully transparent, while the
        // square's centre keeps its exact blue.
        assertEquals(0, Color.alpha(cut.getPixel(10, 10)));
        assertEquals(Color.BLUE, cut.getPixel(150, 100));

        // Save writes the cut-out to the gallery, uses up the one free removal and shows the save
        // dialog. The save asks MediaStore for the mounted shared volumes: a device has its primary
        // one, the host none until it is added.
        StorageManager storage = app.getSystemService(StorageManager.class);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", app.getExternalFilesDir(null), "Shared storage",
                android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
        // The flag is false before saving and turns true once the save finishes, which is what
        // waitFor polls for.
        assertFalse(PrefsHolder.getInstance().isLibraryOpenFirstTime());
        activity.findViewById(R.id.btnSaveMain).performClick();
        waitFor(() -> PrefsHolder.getInstance().isLibraryOpenFirstTime(), 100);
        assertTrue(PrefsHolder.getInstance().isLibraryOpenFirstTime());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SaveDialog);
        Uri gallery = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        // Exactly one row shows that a single image was inserted; reading it back checks the
        // stored bytes keep the blue centre.
        try (Cursor saved = app.getContentResolver().query(gallery, new String[]{MediaStore.Images.Media._ID}, null, null, null)) {
            assertEquals(1, saved.getCount());
            saved.moveToFirst();
            try (InputStream in = app.getContentResolver().openInputStream(ContentUris.withAppendedId(gallery, saved.getLong(0)))) {
                assertEquals(Color.BLUE, BitmapFactory.decodeStream(in).getPixel(150, 100));
            }
        }
    }
}
