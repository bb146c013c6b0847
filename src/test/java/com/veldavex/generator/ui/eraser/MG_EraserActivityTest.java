package com.veldavex.generator.ui.eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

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

    @Test
    public void eraseThenRestoreAndSaveReturnsThePath() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MG_EraserActivity.class)
                .putExtra(EraserFragment.RESULT_IMG_PATH, "file://" + photo.getAbsolutePath());
        MG_EraserActivity activity = Robolectric.buildActivity(MG_EraserActivity.class, intent).setup().get();
        MainLooper.waitFor(() -> activity.editor != null, 100);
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
}
