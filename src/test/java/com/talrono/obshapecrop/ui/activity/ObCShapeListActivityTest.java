/*
 * Runs the shape crop flow end to end. A ContentServer serves stubs/data/content on the port from
 * the content.server.url property, and content.example on 443 forwards to it, supplying the shapes
 * catalog for the class. The test writes a plain green 400x400 sticker and opens the crop panel in
 * a bare FragmentActivity. It then builds each next activity from the intent the previous one
 * started: the shape list, then the crop screen. Pixel checks on the saved file, then the list's
 * result code and extra, close the loop.
 */
package com.talrono.obshapecrop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.veldavex.generator.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Paths;
import java.util.List;

import contentserver.ContentServer;
import contentserver.ExampleHosts;
import unnamed.AppConstants;
import unnamed.BackgroundColorAdapter;
import unnamed.StickerCropFragment;

/**
 * The shape crop job: the sticker crop panel opens the shape list, which lists the shapes
 * catalog from the content stand-in; tapping the circle opens the crop screen, where a colour
 * swatch fills around the shape and zoom-in enlarges the sticker; Save writes the sticker cut to
 * the circle on that fill and hands its path back through the list as CSHAPE_PATH.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ObCShapeListActivityTest {
    private static ContentServer server;
    private static ExampleHosts hosts;

    @BeforeClass
    public static void startServers() throws Exception {
        int port = URI.create(System.getProperty("content.server.url")).getPort();
        server = new ContentServer(port, Paths.get("stubs/data/content"), 60_000);
        server.start();
        hosts = new ExampleHosts().mount("content.example", server.handler());
        hosts.start(443);
    }

    @AfterClass
    public static void stopServers() {
        hosts.stop();
        server.stop();
    }

    private static RecyclerView swatches(View view) {
        // Depth-first search that returns the first RecyclerView backed by a
        // BackgroundColorAdapter; leaf views fail the ViewGroup test and end the loop at once.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof BackgroundColorAdapter) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = swatches(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void stickerIsCutToTheChosenShape() throws Exception {
        File sticker = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sticker.png");
        Bitmap green = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(sticker)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop panel works from this file URI, also passed to newInstance below.
        AppConstants.stickerImage = "file://" + sticker.getAbsolutePath();

        FragmentActivity editor = Robolectric.setupActivity(FragmentActivity.class);
        StickerCropFragment panel = StickerCropFragment.newInstance(null, AppConstants.stickerImage);
        // commitNow makes the panel's view exist before the click on the next line.
        editor.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        panel.getView().findViewById(R.id.btnLayShapeCrop).performClick();
        Intent listIntent = shadowOf(editor).getNextStartedActivity();

        ObCShapeListActivity list = Robolectric.buildActivity(ObCShapeListActivity.class, listIntent).setup().get();
        // The catalog arrives asynchronously and may hold null entries, so the test waits until a
        // circle item is present.
        waitFor(() -> list.items != null && list.items.stream().anyMatch(item -> item != null && item.getOriginalImg().endsWith("shape_circle.png")), 150);
        int circle = 0;
        // Finds the circle's index, skipping null rows.
        while (list.items.get(circle) == null || !list.items.get(circle).getOriginalImg().endsWith("shape_circle.png")) {
            circle++;
        }
        // A raw 1000 as a MeasureSpec means UNSPECIFIED mode with size 1000; measure and layout
        // are needed before view holders exist.
        list.shapeListView.measure(1000, 1000);
        list.shapeListView.layout(0, 0, 1000, 1000);
        list.shapeListView.findViewHolderForAdapterPosition(circle).itemView.performClick();
        Intent cropIntent = shadowOf(list).getNextStartedActivity();

        ObCShapeMainActivity crop = Robolectric.buildActivity(ObCShapeMainActivity.class, cropIntent).setup().get();
        waitFor(() -> crop.transparentShapeView.getDrawable() != null, 150);
        // Background -> a colour swatch fills the frame around the shape.
        crop.findViewById(R.id.btnBackground).performClick();
        waitFor(() -> swatches(crop.getWindow().getDecorView()) != null, 50);
        RecyclerView swatches = swatches(crop.getWindow().getDecorView());
        swatches.measure(2000, 200);
        swatches.layout(0, 0, 2000, 200);
        List<Integer> colors = ((BackgroundColorAdapter) swatches.getAdapter()).colors;
        // Takes the entry after the last null, e.g. [null, red, blue] picks index 1; with no
        // nulls, -1 + 1 gives 0.
        int swatch = colors.lastIndexOf(null) + 1;
        swatches.findViewHolderForAdapterPosition(swatch).itemView.performClick();
        int fill = colors.get(swatch);
        // Adjust -> pressing zoom-in enlarges the sticker.
        crop.findViewById(R.id.btnAdjustment).performClick();
        waitFor(() -> crop.findViewById(R.id.btnZoomIn) != null, 50);
        float[] before = new float[9];
        float[] after = new float[9];
        crop.stickerView.currentSticker.matrix.getValues(before);
        View zoomIn = crop.findViewById(R.id.btnZoomIn);
        // A press is a down then an up event at (0,0); the scale is read right after, with no
        // looper wait.
        zoomIn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        zoomIn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        crop.stickerView.currentSticker.matrix.getValues(after);
        assertTrue(after[Matrix.MSCALE_X] > before[Matrix.MSCALE_X]);
        crop.findViewById(R.id.save).performClick();
        waitFor(() -> shadowOf(crop).getResultIntent() != null, 150);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String path = shadowOf(crop).getResultIntent().getStringExtra("crop_result");
        Bitmap cut = BitmapFactory.decodeFile(path.replace("file://", ""));
        // The circle's frame (opaque outside the circle) is filled with the colour over the
        // sticker's corners; the sticker shows inside.
        int side = Math.min(cut.getWidth(), cut.getHeight());
        // A point 2 px inside the top-left corner of the centred square of side min(w,h), outside
        // the circle; for a 400x300 image that is (52, 2).
        int corner = cut.getPixel((cut.getWidth() - side) / 2 + 2, (cut.getHeight() - side) / 2 + 2);
        // Both sides have alpha forced to 255, so only the RGB values are compared.
        assertEquals(fill | 0xFF000000, corner | 0xFF000000);
        assertEquals(Color.GREEN, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2) | 0xFF000000);
        // The sticker is laid on at full opacity.
        assertEquals(255, Color.alpha(cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2)));

        // The crop screen's result is fed back to the list, which then finishes and passes the
        // same path on.
        shadowOf(list).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertTrue(list.isFinishing());
        assertEquals(31122018, shadowOf(list).getResultCode());
        assertEquals(path, shadowOf(list).getResultIntent().getStringExtra("CSHAPE_PATH"));
    }
}
