package com.veldavex.generator.ui.eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.veldavex.generator.MainLooper;
import com.veldavex.generator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.BackgroundRemoverConfig;
import unnamed.EraserFragment;
import unnamed.EraserSubMenuFragment;
import unnamed.PlayerManager2;

/**
 * The eraser job: a stroke with the erase brush clears the pixels under it, a stroke with the
 * restore brush brings them back, and Save returns the new image's path as img_path. Opened to
 * refine edges for the first time, it shows its help video.
 * (Conscrypt stays out in every NATIVE-graphics test: the native runtime binds one sandbox per run.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MG_EraserActivityTest {

    /** A horizontal stroke across the middle row of the shown image. */
    private static void stroke(EraserFragment fragment) {
        PointF offset = fragment.getTransformOffset();
        float zoom = fragment.touchImageView.getCurrentZoom();
        float y = offset.y + fragment.lastOffset + fragment.workingBitmap.getHeight() / 2f * zoom;
        long t = SystemClock.uptimeMillis();
        fragment.touchImageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, offset.x + 5, y, 0));
        for (int i = 1; i <= 20; i++) {
            float x = offset.x + i * fragment.workingBitmap.getWidth() * zoom / 21;
            fragment.touchImageView.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        fragment.touchImageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, offset.x + 5, y, 0));
    }

    private static void tool(EraserFragment fragment, int button) {
        fragment.getChildFragmentManager().getFragments().get(0).getView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves picture to photo and opens the eraser on it, as its callers do, once its editor is up. */
    private static MG_EraserActivity openEraser(Bitmap picture, File photo) throws Exception {
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MG_EraserActivity.class)
                .putExtra(EraserFragment.RESULT_IMG_PATH, "file://" + photo.getAbsolutePath());
        MG_EraserActivity activity = Robolectric.buildActivity(MG_EraserActivity.class, intent).setup().get();
        MainLooper.waitFor(() -> activity.editor != null, 100);
        return activity;
    }

    @Test
    public void eraseThenRestoreAndSaveReturnsThePath() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        MG_EraserActivity activity = openEraser(red, photo);
        Intent intent = activity.getIntent();
        EraserFragment fragment = (EraserFragment) activity.editor;

        // The menu opens on the zoom tool: the user picks the eraser first.
        tool(fragment, R.id.btn_eraser);
        stroke(fragment);
        assertEquals(1, fragment.strokePaths.size());
        int col = fragment.workingBitmap.getWidth() / 2, row = fragment.workingBitmap.getHeight() / 2;
        assertEquals(0, Color.alpha(fragment.workingBitmap.getPixel(col, row)));

        tool(fragment, R.id.btn_restore);
        stroke(fragment);
        fragment.redrawStrokes(true);
        assertEquals(Color.RED, fragment.workingBitmap.getPixel(col, row));
        // Undo takes the restore back; the saved full-size image keeps the erased row.
        activity.findViewById(R.id.img_undo).performClick();

        activity.findViewById(R.id.btnSave).performClick();
        // Save posts its work 300 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainLooper.waitFor(activity::isFinishing, 100);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra(EraserFragment.RESULT_IMG_PATH);
        Bitmap saved = BitmapFactory.decodeFile(path.replace("file://", ""));
        assertEquals(1000, saved.getWidth());
        assertEquals(0, Color.alpha(saved.getPixel(500, 300)));
        assertEquals(Color.RED, saved.getPixel(500, 50));

        // Refine edges (the background remover's result, opened as home's onRefine opens it):
        // the first time, the help sheet plays its video in the shared player.
        Intent refine = new Intent(intent).putExtra(EraserFragment.IS_FROM_BG_REMOVER, true);
        MG_EraserActivity refining = Robolectric.buildActivity(MG_EraserActivity.class, refine).setup().get();
        MainLooper.waitFor(() -> refining.editor != null, 100);
        assertTrue(BackgroundRemoverConfig.getInstance().helpSheet.isShowing());
        assertSame(PlayerManager2.instance.player, PlayerManager2.instance.playerView.getPlayer());
        PlayerManager2.instance.player.release();
    }

    @Test
    public void aFillIsRedoneWhenItsThresholdIsRaised() throws Exception {
        // Two reds 40 apart: the default threshold (30) keeps them apart, 50 joins them.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "two_reds.png");
        Bitmap reds = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
        reds.eraseColor(Color.rgb(255, 0, 0));
        Canvas right = new Canvas(reds);
        right.clipRect(500, 0, 1000, 600);
        right.drawColor(Color.rgb(215, 0, 0));
        MG_EraserActivity activity = openEraser(reds, photo);
        EraserFragment fragment = (EraserFragment) activity.editor;
        tool(fragment, R.id.btn_auto);
        int w = fragment.workingBitmap.getWidth(), h = fragment.workingBitmap.getHeight();

        PointF offset = fragment.getTransformOffset();
        float zoom = fragment.touchImageView.getCurrentZoom();
        float x = offset.x + w / 4f * zoom, y = offset.y + fragment.lastOffset + h / 2f * zoom;
        long t = SystemClock.uptimeMillis();
        fragment.touchImageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        fragment.touchImageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
        MainLooper.waitFor(() -> fragment.strokePaths.size() == 1, 100);
        assertEquals(0, Color.alpha(fragment.workingBitmap.getPixel(w / 4, h / 2)));
        assertEquals(255, Color.alpha(fragment.workingBitmap.getPixel(w * 3 / 4, h / 2)));

        Fragment menu = fragment.getChildFragmentManager().getFragments().get(0);
        EraserSubMenuFragment settings = (EraserSubMenuFragment) menu.getChildFragmentManager().findFragmentById(R.id.sub_menu);
        settings.sizeBar.setProgress(50);
        settings.onStopTrackingTouch(settings.sizeBar);
        // The last fill is taken back at once and made again.
        MainLooper.waitFor(() -> fragment.strokePaths.size() == 1, 100);
        assertEquals(1, fragment.strokePaths.size());
        assertEquals(0, Color.alpha(fragment.workingBitmap.getPixel(w * 3 / 4, h / 2)));
    }
}
