/*
 * Drives the editor end to end under Robolectric. openTemplate runs MG_EditActivity until it
 * starts the editor, and start builds MG_EditorActivity from that intent, stores it in the
 * activity field and returns its EditorFragment. Each test then acts through views, clicks and
 * touch events, idling with MG_EditorActivityTest helpers, and checks sticker state, the
 * gradientList history, drafts, exported bitmaps and the intents the editor starts. setUpApp must
 * run before any activity is built, and start must run before click or any check on activity.
 * pinch, doubleTap and fingers build multi-pointer MotionEvents stamped at time 0 and send them
 * straight to a view.
 */
package com.veldavex.generator.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.firebase.provider.FirebaseInitProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.ui.fragment.editor_my_design.MG_EditorMyDesignActivity;
import com.veldavex.generator.ui.fragment.home_mydesign.MyDesignFragment;
import com.veldavex.generator.ui.fragment.my_art.MG_MyArtActivityPortrait;
import com.veldavex.generator.ui.view.sticker.MG_CustomMaskFrameImageView;
import com.veldavex.generator.ui.view.sticker.MG_CustomSimpleFrameImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Supplier;

import unnamed.ApiConstants;
import unnamed.ContentServerRule;
import unnamed.DraftStorage;
import unnamed.EditorFragment;
import unnamed.JsonListItem;
import unnamed.MyArtFragment;
import unnamed.OpacityControlFragment;
import unnamed.RotationFragment;
import unnamed.RulerZoomFragment;
import unnamed.Sticker;
import unnamed.TextSticker;

/** The editor job: a downloaded template's layer turned, scaled, flipped, faded, undone and redone; a draft and an export, which My designs prints and shares; a placeholder's photo replaced. */
@RunWith(RobolectricTestRunner.class)
public class EditorJobTest {
    /**
     * JUnit applies this rule around each test method, and the template downloads in openTemplate
     * run while it is active.
     */
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /**
     * Set by start, then read by click and by the checks on started activities. Each test must
     * therefore call start, directly or through openTemplate, before using either.
     */
    MG_EditorActivity activity;

    /**
     * Defaults to template 101, whose layer the first test expects to be the only one.
     */
    EditorFragment openTemplate() throws Exception {
        return openTemplate(101);
    }

    /** The template comes down as EditJobTest opens it, and the editor starts with what MG_EditActivity handed on. */
    EditorFragment openTemplate(int jsonId) throws Exception {
        Application app = setUpApp();
        Intent intent = new Intent(app, MG_EditActivity.class)
                .putExtra("json_obj", "").putExtra("is_offline", 0).putExtra("json_id", jsonId)
                .putExtra("sample_img", ApiConstants.BASE_URL + "files/resource/template_red.png")
                .putExtra("sample_width", 1080f).putExtra("sample_height", 1080f);
        MG_EditActivity edit = Robolectric.buildActivity(MG_EditActivity.class, intent).setup().get();
        // Idles the main looper in a loop capped at 20 seconds of wall-clock time until
        // MG_EditActivity has started another activity. peek leaves that intent queued, so
        // getNextStartedActivity below can take it.
        for (long end = System.currentTimeMillis() + 20_000; shadowOf(edit).peekNextStartedActivity() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return start(shadowOf(edit).getNextStartedActivity());
    }

    /**
     * Shared by openTemplate and the placeholder test, which builds its template inline. It must
     * run before any activity is built.
     */
    static Application setUpApp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Registers Firebase's init provider under the authority package name plus
        // .firebaseinitprovider, which sets Firebase up the way app start would on a device.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion packs the major version into the upper 16 bits, so 0x20000 reads as GL ES
        // 2.0. Installing it on the shadow ActivityManager makes getDeviceConfigurationInfo return
        // it.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        return app;
    }

    EditorFragment start(Intent intent) throws Exception {
        // setup drives the activity through create, start and resume before get returns it. The
        // result is stored in the activity field.
        activity = Robolectric.buildActivity(MG_EditorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is found by a tag equal to its class name. The cast fails if another
        // fragment holds that tag.
        EditorFragment editor = (EditorFragment) activity.getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        MG_EditorActivityTest.idle(editor);
        return editor;
    }

    /**
     * Needs start to have set activity. Each click is followed by an editor idle, so later checks
     * see the click's effects.
     */
    void click(EditorFragment editor, int id) throws Exception {
        activity.findViewById(id).performClick();
        MG_EditorActivityTest.idle(editor);
    }

    @Test
    public void aLayerIsTurnedScaledFlippedAndFadedThenUndoneAndRedone() throws Exception {
        EditorFragment editor = openTemplate();
        assertEquals(1, editor.stickerView.getAllSticker().size());
        Sticker layer = editor.stickerView.getAllSticker().get(0);
        // A down and up at the layer's centre select it, so the panel buttons below act on it.
        float[] at = MG_EditorActivityTest.centre(layer);
        MG_EditorActivityTest.touch(editor, MotionEvent.ACTION_DOWN, at[0], at[1]);
        MG_EditorActivityTest.touch(editor, MotionEvent.ACTION_UP, at[0], at[1]);
        MG_EditorActivityTest.idle(editor);
        // The scale before zooming, which is the base of the expected value after zoom in.
        float scale = layer.getScale();

        // The rotate button makes panelFragment a RotationFragment. The cast fails if another
        // panel is showing.
        click(editor, R.id.btnEditorRotate);
        ((RotationFragment) editor.panelFragment).requireView().findViewById(R.id.btnAntiClockWiseRotate).performClick();
        MG_EditorActivityTest.idle(editor);
        // One anticlockwise press on an unrotated layer is expected to give -1 degree. The 0.1
        // tolerance covers float error.
        assertEquals(-1f, layer.getRotation(), 0.1f);

        click(editor, R.id.btnEditorZoom);
        ((RulerZoomFragment) editor.panelFragment).requireView().findViewById(R.id.btnZoomIn).performClick();
        MG_EditorActivityTest.idle(editor);
        // The expected value rounds the old scale to hundredths and adds 0.01. For example, a
        // scale of 0.4237 gives (42 + 1) / 100 = 0.43.
        assertEquals((Math.round(scale * 100) + 1) / 100f, layer.getScale(), 0.001f);

        click(editor, R.id.btnEditorOpacity);
        ((OpacityControlFragment) editor.panelFragment).requireView().findViewById(R.id.btnControlLeft).performClick();
        MG_EditorActivityTest.idle(editor);
        // One press left is expected to leave opacity at 99. The cast assumes this template's
        // layer is a TextSticker.
        assertEquals(99f, ((TextSticker) layer).opacity, 0f);

        click(editor, R.id.btnEditorFlip);
        assertTrue(layer.isStickerFlipHorizontally);

        // Undo is expected to revert only the last change, the flip, so the opacity set before it
        // stays 99. The layer is read again from the sticker view instead of reusing layer.
        click(editor, R.id.btnEditorUndo);
        TextSticker back = (TextSticker) editor.stickerView.getAllSticker().get(0);
        assertEquals(false, back.isStickerFlipHorizontally);
        assertEquals(99f, back.opacity, 0f);
        // Redo brings the flip back, while the earlier rotation and zoom remain as set.
        click(editor, R.id.btnEditorRedo);
        TextSticker again = (TextSticker) editor.stickerView.getAllSticker().get(0);
        assertTrue(again.isStickerFlipHorizontally);
        assertEquals(-1f, again.getRotation(), 0.1f);
        assertEquals((Math.round(scale * 100) + 1) / 100f, again.getScale(), 0.001f);
    }

    @Test
    @Config(shadows = MG_ShareImgActivityTest.CapturingPrintManager.class)
    public void aMovedLayerIsSavedAsTheTemplatesDraftAndExportedToTheShareScreen() throws Exception {
        EditorFragment editor = openTemplate();
        Sticker layer = editor.stickerView.getAllSticker().get(0);
        float[] at = MG_EditorActivityTest.centre(layer);
        // A 50 px drag to the right moves the selected layer, so its matrix changes.
        MG_EditorActivityTest.touch(editor, MotionEvent.ACTION_DOWN, at[0], at[1]);
        MG_EditorActivityTest.touch(editor, MotionEvent.ACTION_MOVE, at[0] + 50, at[1]);
        MG_EditorActivityTest.touch(editor, MotionEvent.ACTION_UP, at[0] + 50, at[1]);
        MG_EditorActivityTest.idle(editor);

        click(editor, R.id.btnEditorSave);
        // Save opens a dialog, and its draft button writes the draft that DraftStorage reads back
        // below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExportDraft).performClick();
        MG_EditorActivityTest.idle(editor);
        // The draft MG_EditActivity made for the template is updated: My designs lists it once, moved.
        ArrayList<JsonListItem> drafts = new DraftStorage(activity).loadAll();
        assertEquals(1, drafts.size());
        // The draft's re-edit id must equal the editor's selectedIndex.
        assertEquals(editor.selectedIndex, drafts.get(0).getReEdit_Id());
        // The first text layer's stored values are rebuilt into a Matrix. Comparing short strings
        // shows the saved matrix equals the moved layer's matrix.
        float[] saved = drafts.get(0).getTextJson().get(0).getValues();
        assertEquals(layer.matrix.toShortString(), matrix(saved).toShortString());

        click(editor, R.id.btnEditorSave);
        // The second save uses the high export button, which is expected to start
        // MG_ShareImgActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExportHigh).performClick();
        MG_EditorActivityTest.idle(editor);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(MG_ShareImgActivity.class.getName(), share.getComponent().getClassName());
        Bundle bundle = share.getBundleExtra("bundle");
        File exported = new File(bundle.getString("img_path"));
        // A non-empty file shows the export was written. The empty pdf_file_path marks a
        // picture-only export.
        assertTrue(exported.length() > 0);
        assertEquals("", bundle.getString("pdf_file_path"));

        // My designs prints and shares the exported picture (1080 square), not the template's 64-pixel sample.
        MG_HomeActivity home = Robolectric.buildActivity(MG_HomeActivity.class).setup().get();
        // Two seconds of looper time let home's pager and fragments settle before page 3 is
        // chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Page 3 is expected to be My designs, whose fragment pagerAdapter.currentFragment then
        // returns.
        home.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MyDesignFragment designs = (MyDesignFragment) home.pagerAdapter.currentFragment;
        // Clears any adapter captured earlier, so the wait below only ends on this print.
        MG_ShareImgActivityTest.CapturingPrintManager.adapter = null;
        designOptions(designs).findViewById(R.id.btnPrint).performClick();
        // Polls up to 10 seconds of wall-clock time, advancing the looper 100 ms each pass, until
        // the print manager has captured an adapter.
        for (long end = System.currentTimeMillis() + 10_000; MG_ShareImgActivityTest.CapturingPrintManager.adapter == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The bitmap is read by reflection from the captured adapter's field.
        Bitmap printed = ReflectionHelpers.getField(MG_ShareImgActivityTest.CapturingPrintManager.adapter, "val$bitmap");
        assertEquals(1080, printed.getWidth());
        // ShareJobTest's helper is called on the application before the share tap.
        ShareJobTest.addImageReceiver(activity.getApplication());
        designOptions(designs).findViewById(R.id.btnShare).performClick();
        // The started intent wraps the send intent in EXTRA_INTENT, and that send intent's
        // EXTRA_STREAM is the shared uri.
        Uri shared = shadowOf(home).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        // A matching last path segment ties the shared file to the export.
        assertEquals(exported.getName(), shared.getLastPathSegment());

        // Its own preview lists it among the designs that the editor's picker offers.
        MG_EditorMyDesignActivity picker = Robolectric.buildActivity(MG_EditorMyDesignActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // unnamed.MyDesignFragment is the picker's list fragment, a different class from home's
        // MyDesignFragment, and its designs field is read directly.
        ArrayList<JsonListItem> offered = ((unnamed.MyDesignFragment) picker.getSupportFragmentManager()
                .findFragmentByTag(unnamed.MyDesignFragment.class.getName())).designs;
        assertEquals(1, offered.size());
        assertEquals("file://" + exported, offered.get(0).getSampleImg());
    }

    /**
     * Taps the first design in My designs, advances the looper two seconds and returns the latest
     * dialog. The test calls it once before each of print and share.
     */
    static Dialog designOptions(MyDesignFragment designs) {
        designs.listBgImgForMyDesign.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMaskFramesPhotoIsExportedOnlyWhereItsMaskIsOpaque() throws Exception {
        // Template 102's frame: a coral photo under a disc mask with transparent corners, on violet.
        EditorFragment editor = openTemplate(102);
        // The frame's view is the first child of framesLayout.
        View frame = editor.framesLayout.getChildAt(0);
        // Waits up to 10 seconds, 100 ms of looper time per pass, for the placeholder to become
        // GONE. The test treats that as the photo being shown.
        for (long end = System.currentTimeMillis() + 10_000; frame.findViewById(R.id.imgPlaceHolder).getVisibility() != View.GONE
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        click(editor, R.id.btnEditorSave);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExportHigh).performClick();
        MG_EditorActivityTest.idle(editor);
        // The export path comes from the bundle of the activity the high export starts, and
        // BitmapFactory decodes it for the pixel checks.
        Bitmap export = BitmapFactory.decodeFile(shadowOf(activity).getNextStartedActivity().getBundleExtra("bundle").getString("img_path"));
        // The frame spans 340..740 of the 1080 canvas: its centre is the photo's, its corner the background's.
        assertNear(0xFFFF7F50, export.getPixel(540, 540));
        assertNear(0xFF7F00FF, export.getPixel(350, 350));
        // Its text has no id, and shows all the same.
        assertEquals(1, editor.stickerView.getAllSticker().size());

        // A drag on the frame's photo, sent through the window as a finger moves (the photo follows
        // it), is one step and opens nothing; a tap records nothing and opens My Art for another photo.
        int[] on = new int[2];
        // The photo's position on screen, used as the base for the window coordinates below.
        frame.findViewById(R.id.customImage).getLocationOnScreen(on);
        // Events go to the decor view so they pass through the whole view hierarchy, as a finger's
        // would.
        View window = activity.getWindow().getDecorView();
        // The history size before the drag. The drag is expected to add exactly one entry.
        int steps = editor.gradientList.size();
        // The drag is a down, three moves and an up. x runs 100, 110, 120, 130 and 130 px right of
        // the photo's corner, because min(i, 3) keeps the up where the last move ended. Every
        // event is stamped with time 0.
        int[] drag = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < drag.length; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, drag[i], on[0] + 100 + 10 * Math.min(i, 3), on[1] + 100, 0));
        }
        MG_EditorActivityTest.idle(editor);
        assertEquals(steps + 1, editor.gradientList.size());
        // null means the drag started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A second of looper time passes first. The tap's down and up both carry the current
        // uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long time = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, on[0] + 100, on[1] + 100, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, on[0] + 100, on[1] + 100, 0));
        MG_EditorActivityTest.idle(editor);
        // The tap adds nothing, so the history is still the drag's one extra entry.
        assertEquals(steps + 1, editor.gradientList.size());
        assertEquals(MG_MyArtActivityPortrait.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Two fingers on the photo spread to twice their distance over three moves, turning 30°, then
        // hold still: it keeps twice its size and that turn. A double tap resets it, a new pinch
        // starts from there, and the next double tap fills the frame (here the photo's size) again;
        // both need the photo's size, which the editor doesn't hand the view.
        MG_CustomMaskFrameImageView photo = frame.findViewById(R.id.customImage);
        photo.setBitmapOriginalWidth(1080);
        photo.setBitmapOriginalHeight(1080);
        // A 30 degree turn over five moves: three spread the fingers and two hold them still.
        pinch(photo, 30, 5);
        // The fingers go from 100 to 200 px apart, which gives a scale of 2.
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(30f, photo.getRotation(), 0.01f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        doubleTap(photo);
        // After the reset, a pinch with no turn keeps the rotation at 0.
        pinch(photo, 0, 3);
        assertEquals(0f, photo.getRotation(), 0.01f);
        MG_EditorActivityTest.idle(editor);
        doubleTap(photo);
        MG_EditorActivityTest.idle(editor);
        // With the photo's size set to 1080, this double tap is expected to bring the scale back
        // to 1.
        assertEquals(1f, photo.getScaleX(), 0.01f);
    }

    /** Two fingers 100 px apart across the view's centre spread to 200 px over three moves, turning by turn degrees, and the rest of moves hold them still. */
    static void pinch(View view, float turn, int moves) {
        // The view's centre, computed from its laid-out size. A view that has not been laid out
        // yet puts both fingers at 0,0.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, x + 50, y));
        // 0x100 places pointer index 1 in the action's index bits, which start at bit 8. This
        // makes the event the second finger going down, 50 px left of centre.
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | 0x100, x + 50, y, x - 50, y));
        for (int i = 1; i <= moves; i++) {
            // k grows 1/3, 2/3, then 1, and stays 1 after that. Each finger sits 50(1 + k) px from
            // the centre at angle turn·k. With turn 30, move 1 puts them 66.7 px out at 10
            // degrees, and move 3 puts them 200 px apart at 30 degrees.
            double k = Math.min(i, 3) / 3.0, a = Math.toRadians(turn * k);
            float dx = (float) (50 * (1 + k) * Math.cos(a)), dy = (float) (50 * (1 + k) * Math.sin(a));
            view.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, x + dx, y + dy, x - dx, y - dy));
        }
        // The second finger lifts, then the first, both at the centre.
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | 0x100, x, y, x, y));
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, x, y));
    }

    /**
     * Two down-up pairs at the view's centre, all stamped with time 0 by fingers.
     */
    static void doubleTap(View view) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(fingers(action, view.getWidth() / 2f, view.getHeight() / 2f));
        }
    }

    /** One finger per x, y pair, numbered from 0. */
    static MotionEvent fingers(int action, float... xy) {
        // The pointer count is xy.length / 2, so an odd trailing value is dropped. Pointer ids are
        // the pair indexes.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Down and event time are 0. There is no meta or button state, precision is 1, and device,
        // edge flags, source and flags are all 0.
        return MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Checks blue, green and red (shifts 0, 8 and 16), each within 11 of the expected value, and
     * leaves alpha unchecked. Against 0xFFFF7F50, a pixel of 0xFFF57F50 passes with red off by 10.
     * The failure message is the actual colour in hex.
     */
    static void assertNear(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) < 12);
        }
    }

    /**
     * Rebuilds a Matrix from the nine values of a saved layer. setValues throws if the array holds
     * fewer than nine.
     */
    static Matrix matrix(float[] values) {
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        return matrix;
    }

    @Test
    public void aPlaceholdersPhotoIsReplacedFromMyArtAndUndone() throws Exception {
        // Only the app setup is shared here: this test builds its own template and starts the
        // editor from it.
        Application app = setUpApp();
        // A 40 by 40 PNG in the cache's my_art folder, whose file url the frame must carry after
        // the pick.
        File photo = new File(app.getCacheDir(), "my_art/photo.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A second PNG, used both as the sticker image and as the frame's image before the pick.
        File frame = new File(app.getFilesDir(), "frame.png");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bundle bundle = new Bundle();
        // The template Gson parses: a 1080 canvas, one sticker with id 2 at 700,700 sized 200, and
        // one frame image sticker with id 1 at 100,100 sized 400, both pointing at frame.png.
        bundle.putSerializable("json_obj", new Gson().fromJson("{\"width\":1080,\"height\":1080,\"sticker_json\":[{\"id\":2,\"sticker_image\":\"file://" + frame
                + "\",\"xPos\":700,\"yPos\":700,\"width\":200,\"height\":200}],\"frame_image_sticker_json\":[{\"id\":1,"
                + "\"image_sticker_image\":\"file://" + frame + "\",\"xPos\":100,\"yPos\":100,\"width\":400,\"height\":400}]}", JsonListItem.class));
        // The editor starts directly from this bundle, without MG_EditActivity.
        EditorFragment editor = start(new Intent(app, MG_EditorActivity.class).putExtra("bundle", bundle));
        // A copy of the sticker layer is the change just before the photo.
        MG_EditorActivityTest.awaitLayers(editor, 1);
        // Selecting the sticker and copying it makes the copy the change just before the photo,
        // leaving two layers.
        float[] at = MG_EditorActivityTest.centre(editor.stickerView.getAllSticker().get(0));
        MG_EditorActivityTest.touch(editor, MotionEvent.ACTION_DOWN, at[0], at[1]);
        MG_EditorActivityTest.touch(editor, MotionEvent.ACTION_UP, at[0], at[1]);
        click(editor, R.id.btnEditorCopy);
        MG_EditorActivityTest.awaitLayers(editor, 2);

        View placeholder = editor.framesLayout.getChildAt(0).findViewById(R.id.layEmptyImage);
        // Waits up to 10 seconds for the placeholder to get its click listener before tapping it.
        for (long end = System.currentTimeMillis() + 10_000; !placeholder.hasOnClickListeners() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        placeholder.performClick();
        // The placeholder starts My Art for a result. Its intent is used both to build My Art and
        // to route the result back.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MG_MyArtActivityPortrait.class.getName(), pick.intent.getComponent().getClassName());
        MG_MyArtActivityPortrait myArt = Robolectric.buildActivity(MG_MyArtActivityPortrait.class, pick.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ((MyArtFragment) myArt.getSupportFragmentManager().findFragmentByTag(MyArtFragment.class.getName())).recyclerView;
        // Measuring and laying the list out at 1000 by 2000 gives it bound view holders, so
        // position 0 can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Picking a photo finishes My Art, and its result intent carries the pick.
        assertTrue(myArt.isFinishing());
        // Delivers My Art's result to the editor as the answer to the pick request.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(myArt).getResultIntent());
        MG_EditorActivityTest.idle(editor);
        assertEquals("file://" + photo, editor.currentTemplate.getFrameImageStickerJson().get(0).getStickerImage());
        // The frame shows it, beside the two sticker layers; undo and redo take it out and put it back.
        awaitPhoto(editor, "file://" + photo);
        click(editor, R.id.btnEditorUndo);
        // Undo puts the frame's first url back in the template.
        assertEquals("file://" + frame, editor.currentTemplate.getFrameImageStickerJson().get(0).getStickerImage());
        awaitPhoto(editor, "file://" + frame);
        click(editor, R.id.btnEditorRedo);
        awaitPhoto(editor, "file://" + photo);
    }

    /** Waits until the first frame shows the picture at url, and the two sticker layers stand beside it. */
    static void awaitPhoto(EditorFragment editor, String url) throws Exception {
        // Reads the url of the first frame's customImage view, cast to
        // MG_CustomSimpleFrameImageView.
        Supplier<String> shown = () -> ((MG_CustomSimpleFrameImageView) editor.framesLayout.getChildAt(0).findViewById(R.id.customImage)).getUrl();
        // Idles the editor in a loop capped at 10 seconds of wall-clock time. The assertion after
        // the loop fails if the url never appears.
        for (long end = System.currentTimeMillis() + 10_000; !url.equals(shown.get()) && System.currentTimeMillis() < end; ) {
            MG_EditorActivityTest.idle(editor);
        }
        assertEquals(url, shown.get());
        MG_EditorActivityTest.awaitLayers(editor, 2);
    }
}
