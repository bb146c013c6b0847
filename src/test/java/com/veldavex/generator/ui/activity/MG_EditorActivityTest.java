/*
 * Drives the editor screen in Robolectric through touches, button clicks and panel picks, then
 * checks the canvas layers, the background and the undo and redo history. Each test first calls
 * openEditor, which prepares the singletons, parses a template JSON into a bundle and starts
 * MG_EditorActivity. That call leaves the activity field set for later view lookups. Edits are
 * recorded on the editor's history executor and their results come back through the main looper,
 * so every step is followed by idle or awaitLayers before anything is asserted. Helpers turn a
 * layer's centre into view coordinates and send raw touch events there.
 */
package com.veldavex.generator.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.sticker.sticker_options.MG_StickerActivity;
import com.veldavex.generator.ui.view.rulerpicker.MG_RulerValuePicker;
import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ApiConstants;
import unnamed.BackgroundColorFragment;
import unnamed.BackgroundOptionsFragment;
import unnamed.CatalogFragment;
import unnamed.EditorFragment;
import unnamed.FontFragment;
import unnamed.FontManager;
import unnamed.JsonListItem;
import unnamed.RotationFragment;
import unnamed.Sticker;
import unnamed.StickerListFragment;

/**
 * Runs under a plain Application, so none of the app's own startup runs; openEditor sets up the
 * session preferences, fonts and Firebase itself before the editor starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MG_EditorActivityTest {

    /** Lets the editor's history thread finish, then runs what it posted. */
    public static void idle(EditorFragment editor) throws Exception {
        // Waiting on an empty task drains the work submitted before it, as long as the executor
        // runs tasks in order; the five-second bound turns a stuck task into a TimeoutException
        // instead of a hang. The looper is idled afterwards because the finished history work
        // posts its results to the main thread.
        editor.historyExecutor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the canvas holds count layers (a picked picture loads off the main thread). */
    static void awaitLayers(EditorFragment editor, int count) throws Exception {
        // Polls for at most ten seconds of real time, idling between checks. The loop stops as
        // soon as there are at least count layers, so the assertion after it fails both when there
        // are more than count and when time runs out first.
        for (long end = System.currentTimeMillis() + 10_000; editor.stickerView.getAllSticker().size() < count && System.currentTimeMillis() < end; ) {
            idle(editor);
        }
        assertEquals(count, editor.stickerView.getAllSticker().size());
    }

    /**
     * Maps the layer's own centre through its matrix, giving the point in the view where a touch
     * lands on the layer; after a drag of (60, 30) the returned point moves by the same amount.
     */
    static float[] centre(Sticker layer) {
        float[] point = {layer.getCenter().x, layer.getCenter().y};
        layer.matrix.mapPoints(point);
        return point;
    }

    /**
     * Every event carries down time and event time 0, so this suits the events of one gesture sent
     * in a row; separate taps that must not combine go through tap instead.
     */
    static void touch(EditorFragment editor, int action, float x, float y) {
        editor.stickerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Set by openEditor and used by each test to find the editor's buttons and to deliver activity
     * results.
     */
    public MG_EditorActivity activity;

    /** Opens the editor as MG_EditActivity does, on a template with one text layer. */
    EditorFragment openEditor() throws Exception {
        // The default template is 1080 by 1080 with a single black text layer at (300, 400).
        return openEditor("{\"width\":1080,\"height\":1080,\"text_json\":[{\"id\":1,"
                + "\"text\":\"Red T-Shirt\",\"xPos\":300,\"yPos\":400,\"angle\":0,\"size\":40,\"color\":\"#000000\"}]}");
    }

    /** Opens the editor as MG_EditActivity does, on the given template JSON. */
    public EditorFragment openEditor(String templateJson) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // SessionManager is a singleton, so its preferences and editor are pointed at the app's
        // own shared preferences before the activity reads them.
        SessionManager.getInstance().preferences = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        SessionManager.getInstance().preferencesEditor = SessionManager.getInstance().preferences.edit();
        FontManager.getInstance().init(app);
        // FirebaseInitProvider's onCreate initialises Firebase for the app, so attaching it here
        // does that before the editor starts.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 makes the device
        // report OpenGL ES 2.0 through ActivityManager.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // Gson fills JsonListItem from the JSON and leaves fields that the JSON lacks at their
        // Java defaults, which is how a text without an id reaches the editor.
        JsonListItem template = new Gson().fromJson(templateJson, JsonListItem.class);
        Bundle bundle = new Bundle();
        // The parsed template travels as a serializable under json_obj inside a bundle, which is
        // stored as the intent extra named bundle, with is_fresh_card set to true.
        bundle.putSerializable("json_obj", template);
        bundle.putBoolean("is_fresh_card", true);
        // setup takes the activity through create, start, resume and visible before the test
        // continues.
        activity = Robolectric.buildActivity(MG_EditorActivity.class,
                new Intent(app, MG_EditorActivity.class).putExtra("bundle", bundle)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor fragment is found by its class name used as a tag; idle then lets its opening
        // history work finish before any test step runs.
        EditorFragment editor = (EditorFragment) activity.getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        idle(editor);
        return editor;
    }

    /**
     * Drags the single layer by (60, 30), deletes it and undoes the delete. The layer returns at
     * its moved place, not where the template put it, which the assertNotEquals with a one-pixel
     * tolerance checks.
     */
    @Test
    public void aTemplateLayerIsSelectedMovedDeletedAndUndone() throws Exception {
        EditorFragment editor = openEditor();
        assertEquals(1, editor.stickerView.getAllSticker().size());
        Sticker layer = editor.stickerView.getAllSticker().get(0);

        float[] from = centre(layer);
        touch(editor, MotionEvent.ACTION_DOWN, from[0], from[1]);
        touch(editor, MotionEvent.ACTION_MOVE, from[0] + 60, from[1] + 30);
        touch(editor, MotionEvent.ACTION_UP, from[0] + 60, from[1] + 30);
        idle(editor);
        assertSame(layer, editor.stickerView.getCurrentSticker());
        assertEquals(from[0] + 60, centre(layer)[0], 1f);

        activity.findViewById(R.id.btnEditorDelete).performClick();
        idle(editor);
        assertEquals(0, editor.stickerView.getAllSticker().size());

        activity.findViewById(R.id.btnEditorUndo).performClick();
        idle(editor);
        assertEquals(1, editor.stickerView.getAllSticker().size());
        assertNotEquals(from[0], centre(editor.stickerView.getAllSticker().get(0))[0], 1f);

        // A new text gets an id of its own (the template's text has 1): undone and redone, both stay.
        tap(editor, 2, 2);
        // The tap at (2, 2) hits an empty corner and clears the selection before the text dialog
        // opens.
        activity.findViewById(R.id.btnEditorText).performClick();
        idle(editor);
        // The text dialog is a child fragment of the editor, found by its class name tag; its OK
        // button adds the layer.
        FontFragment dialog = (FontFragment) editor.getChildFragmentManager().findFragmentByTag(FontFragment.class.getName());
        dialog.inputText.setText("Sale");
        dialog.btnOk.performClick();
        idle(editor);
        assertEquals(2, editor.stickerView.getAllSticker().size());
        // Two layers after an undo and a redo show that the new text was recorded apart from the
        // template's layer.
        activity.findViewById(R.id.btnEditorUndo).performClick();
        idle(editor);
        activity.findViewById(R.id.btnEditorRedo).performClick();
        idle(editor);
        assertEquals(2, editor.stickerView.getAllSticker().size());
    }

    @Test
    public void aCatalogStickerPickedOnTheStickerScreenBecomesALayer() throws Exception {
        // ContentServer serves stubs/data/content on the port of ApiConstants.BASE_URL, so the
        // sticker screen loads real responses; the finally block stops it whether the test passes
        // or fails.
        ContentServer server = new ContentServer(URI.create(ApiConstants.BASE_URL).getPort(), Paths.get("stubs/data/content"), 60_000);
        server.start();
        try {
            EditorFragment editor = openEditor();
            activity.findViewById(R.id.btnEditorSticker).performClick();
            // The sticker button must have started MG_StickerActivity for a result; Robolectric
            // does not launch it, so the test builds that activity from the captured intent.
            ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(MG_StickerActivity.class.getName(), open.intent.getComponent().getClassName());
            MG_StickerActivity stickers = Robolectric.buildActivity(MG_StickerActivity.class, open.intent).setup().get();
            CatalogFragment catalog = (CatalogFragment) stickers.getSupportFragmentManager().findFragmentByTag(CatalogFragment.class.getName());
            RecyclerView grid = null;
            // Advances the main looper clock by 200 ms per pass, for up to 20 seconds of real
            // time, until the catalogue's current page is a StickerListFragment with a view and a
            // non-empty adapter.
            for (long end = System.currentTimeMillis() + 20_000; grid == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Fragment page = catalog.pagerAdapter == null ? null : catalog.pagerAdapter.currentFragment;
                if (page instanceof StickerListFragment && page.getView() != null) {
                    RecyclerView list = ((StickerListFragment) page).recyclerView;
                    grid = list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list : null;
                }
            }
            // Measuring and laying the grid out at 1000 by 2000 creates its view holders; an
            // unlaid RecyclerView would give findViewHolderForAdapterPosition nothing to return.
            grid.measure(0, 0);
            grid.layout(0, 0, 1000, 2000);
            grid.findViewHolderForAdapterPosition(0).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // Picking a sticker finishes the sticker screen, and its result intent is then handed
            // to the editor as the RESULT_OK answer to the original request.
            assertTrue(stickers.isFinishing());
            shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(stickers).getResultIntent());
            // Exactly two layers are expected: the template text and the picked sticker.
            awaitLayers(editor, 2);
            // Undone, the added layer goes; redone, it comes back from the recorded change, where it was.
            idle(editor);
            Sticker added = editor.stickerView.getAllSticker().get(1);
            activity.findViewById(R.id.btnEditorUndo).performClick();
            idle(editor);
            assertEquals(1, editor.stickerView.getAllSticker().size());
            activity.findViewById(R.id.btnEditorRedo).performClick();
            awaitLayers(editor, 2);
            Sticker again = editor.stickerView.getAllSticker().get(1);
            // Position and scaled width are compared within one pixel, so redo must restore the
            // layer's placement and size, not only its presence.
            assertArrayEquals(centre(added), centre(again), 1f);
            assertEquals(added.getScaledWidth(), again.getScaledWidth(), 1f);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aSwatchOfTheBackgroundPanelColoursTheCanvas() throws Exception {
        EditorFragment editor = openEditor();
        // Opens the background panel, switches its pager to page 1 and clicks swatches. Each click
        // is one recorded change, so two undos step back through the second swatch and then the
        // black one.
        activity.findViewById(R.id.btnEditorBackground).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BackgroundOptionsFragment panel = (BackgroundOptionsFragment) editor.panelFragment;
        panel.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The swatch list belongs to the pager adapter's item 1; laying it out 4000 pixels wide
        // creates view holders for positions 1 and 2.
        RecyclerView swatches = ((BackgroundColorFragment) panel.pagerAdapter.getItem(1)).colorAdapter.recyclerView;
        swatches.measure(0, 0);
        swatches.layout(0, 0, 4000, 400);
        swatches.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(editor);

        assertEquals(Color.BLACK, ((ColorDrawable) editor.backgroundImage.getBackground()).getColor());
        // Another swatch, undone: the black comes back.
        swatches.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(editor);
        assertNotEquals(Color.BLACK, ((ColorDrawable) editor.backgroundImage.getBackground()).getColor());
        activity.findViewById(R.id.btnEditorUndo).performClick();
        idle(editor);
        assertEquals(Color.BLACK, ((ColorDrawable) editor.backgroundImage.getBackground()).getColor());
        // The black undone too, the template (without a background) shows the canvas as it opened.
        activity.findViewById(R.id.btnEditorUndo).performClick();
        idle(editor);
        // A null background after the second undo means undo restores the opened template's state
        // rather than a default colour.
        assertNull(editor.backgroundImage.getBackground());
    }

    @Test
    public void aTapPicksOnlyTheLayerUnderItAndANewChangeDropsTheRedo() throws Exception {
        // A tap on the empty corner leaves nothing selected and a tap on the centre selects the
        // layer. A flip is then undone, and a new flip must clear the redo step.
        EditorFragment editor = openEditor();
        Sticker layer = editor.stickerView.getAllSticker().get(0);
        float[] at = centre(layer);
        tap(editor, 2, 2);
        assertNull(editor.stickerView.getCurrentSticker());
        tap(editor, at[0], at[1]);
        assertSame(layer, editor.stickerView.getCurrentSticker());

        activity.findViewById(R.id.btnEditorFlip).performClick();
        idle(editor);
        activity.findViewById(R.id.btnEditorUndo).performClick();
        idle(editor);
        assertTrue(activity.findViewById(R.id.btnEditorRedo).isEnabled());
        tap(editor, at[0], at[1]);
        activity.findViewById(R.id.btnEditorFlip).performClick();
        idle(editor);
        assertFalse(activity.findViewById(R.id.btnEditorRedo).isEnabled());
        // After the undone flip is replaced by a new one, gradientList is expected to hold 2
        // entries.
        assertEquals(2, editor.gradientList.size());
    }

    @Test
    public void aMovedTextWithoutAnIdKeepsItsPlaceAndIdUndoneToTheOpenedTemplateAndRedone() throws Exception {
        // This template's text has no id, so the editor assigns one. The test records that id and
        // checks that undo and redo keep it while moving the layer back to its start and forward
        // again by (60, 30).
        EditorFragment editor = openEditor("{\"width\":1080,\"height\":1080,\"text_json\":[{"
                + "\"text\":\"Red T-Shirt\",\"xPos\":300,\"yPos\":400,\"angle\":0,\"size\":40,\"color\":\"#000000\"}]}");
        Sticker layer = editor.stickerView.getAllSticker().get(0);
        int id = layer.getId();
        float[] from = centre(layer);
        touch(editor, MotionEvent.ACTION_DOWN, from[0], from[1]);
        touch(editor, MotionEvent.ACTION_MOVE, from[0] + 60, from[1] + 30);
        touch(editor, MotionEvent.ACTION_UP, from[0] + 60, from[1] + 30);
        idle(editor);

        activity.findViewById(R.id.btnEditorUndo).performClick();
        idle(editor);
        assertEquals(id, editor.stickerView.getAllSticker().get(0).getId());
        assertArrayEquals(from, centre(editor.stickerView.getAllSticker().get(0)), 1f);
        activity.findViewById(R.id.btnEditorRedo).performClick();
        idle(editor);
        Sticker again = editor.stickerView.getAllSticker().get(0);
        assertEquals(id, again.getId());
        assertArrayEquals(new float[]{from[0] + 60, from[1] + 30}, centre(again), 1f);
    }

    @Test
    public void aCopyMadeAfterAFramesPictureFailedToLoadIsKeptInTheDraft() throws Exception {
        // A 40 by 40 PNG in the app's files directory gives the sticker layer a picture that
        // loads, while the frame points to a file that does not exist.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditorFragment editor = openEditor("{\"width\":1080,\"height\":1080,\"sticker_json\":[{\"id\":2,\"sticker_image\":\"file://" + picture
                + "\",\"xPos\":700,\"yPos\":700,\"width\":200,\"height\":200}],\"frame_image_sticker_json\":[{\"id\":1,"
                + "\"image_sticker_image\":\"file:///missing/frame.png\",\"xPos\":100,\"yPos\":100,\"width\":400,\"height\":400}]}");
        // awaitLayers asserts exactly one layer, the loaded sticker; the failed frame adds none.
        awaitLayers(editor, 1);
        // The frame's picture is missing: its load fails, and the layout counts it done all the same.
        for (long end = System.currentTimeMillis() + 5_000; editor.lastEditMode < editor.editMode && System.currentTimeMillis() < end; ) {
            idle(editor);
        }
        float[] at = centre(editor.stickerView.getAllSticker().get(0));
        // A down and an up at the layer's centre select it for the copy button.
        touch(editor, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(editor, MotionEvent.ACTION_UP, at[0], at[1]);
        activity.findViewById(R.id.btnEditorCopy).performClick();
        awaitLayers(editor, 2);
        idle(editor);
        // The copy is recorded: the draft holds both layers.
        assertEquals(2, editor.currentTemplate.getStickerJson().size());
    }

    @Test
    public void aLayerTurnedOnTheRulerFollowsItBackAfterAStep() throws Exception {
        // Selects the layer, opens the rotation panel and checks that the ruler and the one-degree
        // button turn the layer both ways. Moving the ruler to 0 gives 180 degrees, the
        // anticlockwise step gives 179, and the ruler again gives 180.
        EditorFragment editor = openEditor();
        Sticker layer = editor.stickerView.getAllSticker().get(0);
        float[] at = centre(layer);
        touch(editor, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(editor, MotionEvent.ACTION_UP, at[0], at[1]);
        idle(editor);
        activity.findViewById(R.id.btnEditorRotate).performClick();
        idle(editor);
        RotationFragment panel = (RotationFragment) editor.panelFragment;

        // Ruler 0 is 180 degrees; the layer starts at 0, which is ruler 180.
        drag(editor, panel.rulerPicker, 0);
        // Math.abs accepts either +180 or -180, which are the same turn.
        assertEquals(180f, Math.abs(layer.getRotation()), 0.1f);
        panel.requireView().findViewById(R.id.btnAntiClockWiseRotate).performClick();
        idle(editor);
        // Here the sign is checked as well: the anticlockwise step leaves a positive 179.
        assertEquals(179f, layer.getRotation(), 0.1f);
        drag(editor, panel.rulerPicker, 0);
        assertEquals(180f, Math.abs(layer.getRotation()), 0.1f);
    }

    /** A finger moving the ruler to value: its scroll view reports the move as the user's. */
    static void drag(EditorFragment editor, MG_RulerValuePicker ruler, int value) throws Exception {
        // userScrolling is set before the scroll, so the picker handles the scroll as a finger
        // move.
        ruler.userScrolling = true;
        // The scroll offset is (value - min) times the tick spacing. For instance, with a minimum
        // of 0 and a spacing of 20, value 0 scrolls to 0 and value 90 scrolls to 1800.
        ruler.scrollView.scrollTo((value - ruler.getMinValue()) * ruler.rulerView.indicatorInterval, 0);
        idle(editor);
    }

    /** A tap a second after the last one, so that it is not taken for a double tap. */
    static void tap(EditorFragment editor, float x, float y) {
        // Moving the looper clock on by a second before reading uptimeMillis sets this tap well
        // apart from the previous one; the up follows the down by 50 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long time = SystemClock.uptimeMillis();
        editor.stickerView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        editor.stickerView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}

