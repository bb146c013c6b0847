/*
 * Drives the editor's background panel as a user would, reusing MG_EditorActivityTest to open the
 * editor. It applies a gradient, a tiled pattern, and a catalog picture passed through the crop
 * screen, then changes the picture's scale, blend colour, blur and filter. Each step is checked in
 * the session state and, where it draws, by rendering the canvas's background view into a bitmap
 * and reading pixels. Work that finishes off the main thread in real time is awaited by drawnWhen,
 * which polls until a pixel condition holds. A second test checks that the Blend tab does not list
 * its colours twice once the pager rebuilds it.
 */
package com.veldavex.generator.ui.activity;

import static com.veldavex.generator.ui.activity.MG_EditorActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.background.bkg_options.bg_image.image_catalog.MG_BackgroundActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.Predicate;

import org.junit.After;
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

import unnamed.BackgroundBlendFragment;
import unnamed.BackgroundFilterFragment2;
import unnamed.BackgroundFragment;
import unnamed.BackgroundImageFragment;
import unnamed.BackgroundListFragment2;
import unnamed.BackgroundOptionsFragment;
import unnamed.BlurConfig;
import unnamed.BlurOptionsFragment;
import unnamed.ContentServerRule;
import unnamed.DilationFilter;
import unnamed.EditorFragment;
import unnamed.GradientFragment;
import unnamed.ShapeCallbacks;
import unnamed.TextureFragment2;

/**
 * NATIVE graphics mode gives real Bitmap pixels, Canvas drawing and PNG compression, which write,
 * drawnWhen and every pixel assertion depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundJobTest {

    /**
     * A plain instance used only for its openEditor and idle helpers and its activity field; JUnit
     * applies rules and hooks only to the test class it runs, so none declared there run for this
     * instance.
     */
    private final MG_EditorActivityTest editorTest = new MG_EditorActivityTest();

    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /**
     * Fully opaque, so it compares equal to drawn opaque pixels of the picture's centre once
     * nothing blends over it.
     */
    private static final int GOLD = 0xFFFFD700;

    /** The next test begins unpaid again. */
    @After
    public void unpaid() {
        // SessionManager is a shared instance that outlives the test; without this reset, the paid
        // state set in the blend step would carry into later tests.
        SessionManager.getInstance().setPurchasedAdFree(false);
    }

    /**
     * measure(0, 0) passes an UNSPECIFIED spec both ways, then a fixed 4000 x 2000 layout makes
     * the list bind view holders. findViewHolderForAdapterPosition returns null for positions that
     * were never laid out, so every tap below needs this first.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 4000, 2000);
        return list;
    }

    /** The canvas' background as drawn, once the picture or pattern loaded off the main thread shows. */
    private static Bitmap drawnWhen(EditorFragment editor, Predicate<Bitmap> shown) throws Exception {
        Bitmap drawn = null;
        // Polls every 50 ms for up to 10 s. Each pass idles the editor, draws backgroundImage into
        // a fresh bitmap of the view's current size, and stops once the predicate accepts it. On
        // timeout the last drawing is returned anyway, so the caller's assertions report the
        // failure.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            idle(editor);
            View view = editor.backgroundImage;
            // createBitmap throws for a zero width or height, so the view must already be laid out
            // when this runs.
            drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(drawn));
            if (shown.test(drawn)) {
                break;
            }
        }
        return drawn;
    }

    /** The error a draw ends in, thrown at once or (when Glide had to load the picture again) handed on by Glide. */
    private static Throwable drawError(EditorFragment editor) {
        // The predicate never accepts, so the loop ends only when a draw throws; if 10 s pass
        // without an exception, assertThrows fails the test.
        Throwable thrown = assertThrows(Throwable.class, () -> drawnWhen(editor, drawn -> false));
        // A RuntimeException with a cause is unwrapped one level, so callers see the underlying
        // error type whether it was thrown directly or wrapped.
        return thrown instanceof RuntimeException && thrown.getCause() != null ? thrown.getCause() : thrown;
    }

    /** A size x size picture of cell x cell squares, dark and light, or (cell 0) green with a gold centre half. */
    private static void write(String path, int size, int cell) throws Exception {
        Bitmap picture = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                // centre holds when both coordinates fall in the middle half: for size 40, |2x -
                // 39| < 20 gives x from 10 to 29, a 20 x 20 gold square inside a green border.
                boolean centre = Math.abs(2 * x - size + 1) < size / 2 && Math.abs(2 * y - size + 1) < size / 2;
                // Square parity alternates with (x / cell + y / cell): for cell 8, pixels 0 to 7
                // of row 0 are black and 8 to 15 are white.
                picture.setPixel(x, y, cell == 0 ? (centre ? GOLD : Color.GREEN) : (x / cell + y / cell) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        // The parent folder is created first because the pattern path and the crop output can
        // point into folders that do not exist yet.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Allows up to 5 per channel of rounding in blended pixels; alpha is not compared.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 6 && Math.abs(Color.green(expected) - Color.green(actual)) < 6
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 6;
    }

    @Test
    public void aGradientAPatternAndAPictureBlurredScaledAndBlendedMakeTheBackground() throws Exception {
        // openEditor leaves its activity in editorTest.activity, which the button clicks below go
        // through.
        EditorFragment editor = editorTest.openEditor();
        MG_EditorActivity activity = editorTest.activity;
        activity.findViewById(R.id.btnEditorBackground).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The background button puts the background options into panelFragment; its pager tabs are
        // reached by index: 0 image, 1 solid colour, 2 gradient, 3 pattern, 4 blur, 5 scale, 6
        // filter, 8 blend.
        BackgroundOptionsFragment panel = (BackgroundOptionsFragment) editor.panelFragment;

        panel.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 opens the custom gradient dialog (see ColourJobTest), so position 1 is the
        // first preset gradient.
        laidOut(((GradientFragment) panel.pagerAdapter.getItem(2)).recyclerView).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(editor);
        assertNotNull(EditorFragment.getSessionState(editor).getObGradientColor());

        // A pattern from the pattern screen (8 px checks) repeats over the canvas at its size level.
        panel.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        TextureFragment2 patterns = (TextureFragment2) panel.pagerAdapter.getItem(3);
        RecyclerView patternList = laidOut(patterns.textureList);
        // The list's last item opens the pattern screen for a result instead of applying a
        // pattern; the test answers that request itself with a file path extra.
        patternList.findViewHolderForAdapterPosition(patternList.getAdapter().getItemCount() - 1).itemView.performClick();
        ShadowActivity.IntentForResult patternScreen = shadowOf(activity).getNextStartedActivityForResult();
        String checks = activity.getFilesDir() + "/patterns/checks.png";
        // The 16 px tile of 8 px squares is written before the result is delivered, because the
        // editor reads the file from the path it receives.
        write(checks, 16, 8);
        shadowOf(activity).receiveResult(patternScreen.intent, Activity.RESULT_OK, new Intent().putExtra("pattern_img_path", checks));
        patterns.requireView().findViewById(R.id.btnPatternSize).performClick();
        // Progress 100 on the size bar is size level 5, which getBackgroundTextureType reports
        // below.
        patterns.patternSeekBar.setProgress(100);
        // Level 5 draws the 16 px tile 1.6 times as large: 13 px squares, repeating every 26 px.
        Bitmap tiled = drawnWhen(editor, drawn -> drawn.getPixel(6, 6) == Color.BLACK);
        assertEquals(5, EditorFragment.getSessionState(editor).getBackgroundTextureType());
        // With 13 px squares, x = 6 and x = 32 fall in black squares (0 to 12, 26 to 38) and x =
        // 19 in white (13 to 25); y = 19 is in the next row of squares, where colours swap, so x =
        // 32 is white there.
        assertEquals(Color.BLACK, tiled.getPixel(6, 6));
        assertEquals(Color.WHITE, tiled.getPixel(19, 6));
        assertEquals(Color.BLACK, tiled.getPixel(32, 6));
        assertEquals(Color.WHITE, tiled.getPixel(32, 19));

        // The Image tab's add tile opens the background catalog.
        panel.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView images = laidOut(((BackgroundImageFragment) panel.pagerAdapter.getItem(0)).recyclerView);
        // The last tile of the image list is the add tile.
        images.findViewHolderForAdapterPosition(images.getAdapter().getItemCount() - 1).itemView.performClick();
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        // The catalog is built from the captured intent, so it runs with exactly the extras the
        // editor put in its request.
        MG_BackgroundActivity catalog = Robolectric.buildActivity(MG_BackgroundActivity.class, open.intent).setup().get();
        BackgroundFragment pages = (BackgroundFragment) catalog.getSupportFragmentManager().findFragmentByTag(BackgroundFragment.class.getName());
        RecyclerView grid = null;
        // The catalog's pages arrive off the main thread, so for up to 20 s the looper is advanced
        // in 200 ms steps. Once there are at least two pages and page 0 is still current, the
        // pager is moved to page 1. The current page's list is taken once its adapter has items.
        // If none ever appears, grid stays null and laidOut throws.
        for (long end = System.currentTimeMillis() + 20_000; grid == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (pages.pagerAdapter != null && pages.pagerAdapter.getCount() > 1 && pages.viewPager.getCurrentItem() == 0) {
                pages.viewPager.setCurrentItem(1);
            }
            Fragment page = pages.pagerAdapter == null ? null : pages.pagerAdapter.currentFragment;
            if (page instanceof BackgroundListFragment2 && ((BackgroundListFragment2) page).recyclerView != null) {
                RecyclerView list = ((BackgroundListFragment2) page).recyclerView;
                grid = list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list : null;
            }
        }
        laidOut(grid).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picked image goes through the crop screen.
        ShadowActivity.IntentForResult crop = shadowOf(catalog).getNextStartedActivityForResult();
        // The crop request names the file the crop is expected to write; the test writes it
        // itself, so no crop screen runs.
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop screen writes its result: a green picture with a gold centre.
        write(cropped.getPath(), 40, 0);
        shadowOf(catalog).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        shadowOf(Looper.getMainLooper()).idle();

        // The catalog's own result intent is read only after it handled the crop reply above, and
        // is then handed to the editor as the answer to the open request; swapping these steps
        // would pass an unset result.
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(catalog).getResultIntent());
        idle(editor);
        // The background image is stored as the crop URI's string form.
        assertEquals(cropped.toString(), EditorFragment.getSessionState(editor).getBackgroundImage());
        // The picture fills the canvas (aspect fill).
        Bitmap filled = drawnWhen(editor, drawn -> drawn.getPixel(2, 2) == Color.GREEN);
        int width = filled.getWidth();
        int height = filled.getHeight();
        assertEquals(Color.GREEN, filled.getPixel(2, 2));
        assertEquals(GOLD, filled.getPixel(width / 2 - 15, height / 2));

        // A picture background brings the picture tabs; the Filter tab lists the sticker's filters.
        activity.findViewById(R.id.btnEditorBackground).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // panelFragment is read again after the second button press, and this panel brings the
        // picture tabs up to index 8.
        panel = (BackgroundOptionsFragment) editor.panelFragment;
        panel.viewPager.setCurrentItem(6);
        shadowOf(Looper.getMainLooper()).idle();
        BackgroundFilterFragment2 filters = (BackgroundFilterFragment2) panel.pagerAdapter.getItem(6);
        // One item more than the FilterName array: the extra is the None entry at position 0,
        // which the end of this test uses.
        assertEquals(activity.getResources().getStringArray(R.array.FilterName).length + 1, filters.recyclerView.getAdapter().getItemCount());

        // Scale Center puts the picture at its own size in the middle of the canvas.
        panel.viewPager.setCurrentItem(5);
        shadowOf(Looper.getMainLooper()).idle();
        panel.pagerAdapter.getItem(5).requireView().findViewById(R.id.btnScaleCenter).performClick();
        Bitmap centred = drawnWhen(editor, drawn -> drawn.getPixel(2, 2) != Color.GREEN);
        // Scale 2 draws the 40 px picture at its own size, so the corner is no longer green; 15 px
        // left of the centre now falls in the picture's green border, outside its 20 px gold
        // middle.
        assertEquals(2, EditorFragment.getSessionState(editor).getBackgroundImageScale());
        assertNotEquals(Color.GREEN, centred.getPixel(2, 2));
        assertEquals(GOLD, centred.getPixel(width / 2, height / 2));
        assertEquals(Color.GREEN, centred.getPixel(width / 2 - 15, height / 2));

        // A blend colour (black, the first swatch) at the intensity 50 a pick gives darkens it by half.
        panel.viewPager.setCurrentItem(8);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView swatches = laidOut(((BackgroundBlendFragment) panel.pagerAdapter.getItem(8)).fontList);
        // Position 0 holds the None button and the picker cards, so position 1 is the first
        // swatch, black.
        swatches.findViewHolderForAdapterPosition(1).itemView.performClick();
        Bitmap blended = drawnWhen(editor, drawn -> drawn.getPixel(width / 2, height / 2) != GOLD);
        assertEquals("#ff000000", EditorFragment.getSessionState(editor).getBackgroundBlendName());
        assertEquals(50, EditorFragment.getSessionState(editor).getBackgroundBlendOpacity());
        // Black at intensity 50 over gold (255, 215, 0) halves each channel, giving about (128,
        // 108, 0); near absorbs the rounding.
        assertTrue(near(Color.rgb(128, 108, 0), blended.getPixel(width / 2, height / 2)));
        // The Blend tab's none takes the blend away; the picture stays.
        swatches.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnBlendNone).performClick();
        Bitmap unblended = drawnWhen(editor, drawn -> drawn.getPixel(width / 2, height / 2) == GOLD);
        // Removing the blend stores an empty name, not null.
        assertEquals("", EditorFragment.getSessionState(editor).getBackgroundBlendName());
        assertEquals(GOLD, unblended.getPixel(width / 2, height / 2));
        // With the paid state, a colour of the Blend tab's picker card tints the picture as a swatch does.
        SessionManager.getInstance().setPurchasedAdFree(true);
        swatches.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardColorPicker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShapeCallbacks dialog = (ShapeCallbacks) ShadowDialog.getLatestDialog();
        // The blue swatch is found by its string in colorList rather than by a fixed position,
        // then saved with btnSave.
        laidOut(dialog.colorRecyclerView).findViewHolderForAdapterPosition(dialog.colorList.indexOf("#2196F3")).itemView.performClick();
        dialog.findViewById(R.id.btnSave).performClick();
        Bitmap tinted = drawnWhen(editor, drawn -> drawn.getPixel(width / 2, height / 2) != GOLD);
        // The stored name is the lowercase ARGB form with alpha ff, as the black swatch's was.
        assertEquals("#ff2196f3", EditorFragment.getSessionState(editor).getBackgroundBlendName());
        assertTrue(near(Color.rgb(144, 171, 0), tinted.getPixel(width / 2, height / 2)));

        // The blur goes to the GPU as a layer's blur does (BlurConfig); the JVM has no EGL, so the
        // pass stops there.
        panel.viewPager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        BlurOptionsFragment blur = (BlurOptionsFragment) panel.pagerAdapter.getItem(4);
        blur.getView().findViewById(R.id.btnControlRight).performClick();
        assertTrue(drawError(editor) instanceof UnsatisfiedLinkError);
        // The session's blur must equal the seek bar's progress after the button press, whatever
        // value the step lands on.
        assertEquals(blur.seekBar.getProgress(), EditorFragment.getSessionState(editor).getBackgroundBlur());
        // glConfig holds a BlurConfig, showing that the blur was set up for the GPU step before
        // that step failed.
        assertTrue(editor.stickerView.filterEngine.glConfig instanceof BlurConfig);

        // A filter of the Filter tab (Dilation, after None, BoxBlur and Crosshatch) is the
        // background's, drawn as a layer's filter is, before its blur (EGL failed to load above,
        // so the GPU step now throws NoClassDefFoundError).
        panel.viewPager.setCurrentItem(6);
        shadowOf(Looper.getMainLooper()).idle();
        laidOut(filters.recyclerView).findViewHolderForAdapterPosition(3).itemView.performClick();
        // A class whose initialisation failed stays unusable in this JVM, so this second GPU draw
        // fails with NoClassDefFoundError instead; the blur step must therefore run before this
        // one for these two error types to hold.
        assertTrue(drawError(editor) instanceof NoClassDefFoundError);
        assertEquals("Dilation", EditorFragment.getSessionState(editor).getBackgroundFilterName());
        // The filter pick stores intensity 50, the same starting value the blend pick used.
        assertEquals(50, EditorFragment.getSessionState(editor).getBackgroundFilterIntensity());
        assertTrue(editor.stickerView.filterEngine.glConfig instanceof DilationFilter);
        // None takes the filter off.
        laidOut(filters.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("", EditorFragment.getSessionState(editor).getBackgroundFilterName());
    }

    @Test
    public void theBlendTabListsEachColourOnceWhenShownAgain() throws Exception {
        // The picture is written before the editor opens because the design JSON names it as the
        // background image, which brings up the picture tabs including Blend at index 8.
        String picture = RuntimeEnvironment.getApplication().getFilesDir() + "/picture.png";
        write(picture, 40, 0);
        EditorFragment editor = editorTest.openEditor("{\"width\":1080,\"height\":1080,\"background_json\":{\"background_image\":\""
                + Uri.fromFile(new File(picture)) + "\"}}");
        editorTest.activity.findViewById(R.id.btnEditorBackground).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BackgroundOptionsFragment panel = (BackgroundOptionsFragment) editor.panelFragment;
        // The Blend fragment is read once, before its tab is first shown, and held across the page
        // changes so that both counts come from the same fragment's list.
        BackgroundBlendFragment blend = (BackgroundBlendFragment) panel.pagerAdapter.getItem(8);
        panel.viewPager.setCurrentItem(8);
        shadowOf(Looper.getMainLooper()).idle();
        int colours = blend.fontList.getAdapter().getItemCount();

        // The pager lets the tab go while another is shown far from it, and builds it again.
        panel.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        panel.viewPager.setCurrentItem(8);
        shadowOf(Looper.getMainLooper()).idle();
        // A larger count here would mean the rebuilt view added the colours onto the list it
        // already had.
        assertEquals(colours, blend.fontList.getAdapter().getItemCount());
    }
}
