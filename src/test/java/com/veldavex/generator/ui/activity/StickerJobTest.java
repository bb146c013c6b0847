/*
 * Four tests drive the sticker flows of the editor that MG_EditorActivityTest's helper opens.
 * addPictureAndOpenItsMenu brings a white 120x120 PNG in through the sticker screen's import tab,
 * the gallery and the crop screen, delivering each result by hand, then taps the new layer and
 * returns its menu. It leaves the shared editor and layer fields that the tests read afterwards.
 * The tests pick menu tabs by index and tap list items to check colour, blend, shape crop with
 * undo and redo, brightness and filter. Another test checks the smaller tab set without GPU
 * support, and the last adds a searched sticker. Waits poll against a wall-clock deadline while
 * moving the main looper's clock on.
 */
package com.veldavex.generator.ui.activity;

import static com.veldavex.generator.ui.activity.MG_EditorActivityTest.awaitLayers;
import static com.veldavex.generator.ui.activity.MG_EditorActivityTest.centre;
import static com.veldavex.generator.ui.activity.MG_EditorActivityTest.idle;
import static com.veldavex.generator.ui.activity.MG_EditorActivityTest.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.sticker.sticker_options.MG_StickerActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.Supplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AdjustmentTabsFragment;
import unnamed.BlendFilterFragment;
import unnamed.CatalogFragment;
import unnamed.ContentServerRule;
import unnamed.BrightnessFragment;
import unnamed.EditorFragment;
import unnamed.EditorState;
import unnamed.FilterFragment;
import unnamed.SearchResultStickerAdapter;
import unnamed.Sticker;
import unnamed.StickerColorFragment;
import unnamed.StickerEditorFragment;
import unnamed.StickerImagePickFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickerJobTest {

    /**
     * JUnit builds a new test object for each method, so each test gets its own helper, and with
     * it a fresh editor activity.
     */
    private final MG_EditorActivityTest editorTest = new MG_EditorActivityTest();

    private static void tapFirst(RecyclerView list, int position) {
        // measure(0, 0) passes unspecified specs, and the 4000x4000 layout binds enough rows that
        // the holder at position exists; beyond the bound rows it would be null.
        list.measure(0, 0);
        list.layout(0, 0, 4000, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Set by addPictureAndOpenItsMenu and read by each test after that call.
     */
    private EditorFragment editor;
    private Sticker layer;

    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /** The user's own image comes back from the sticker screen and a tap opens its menu. */
    private StickerEditorFragment addPictureAndOpenItsMenu() throws Exception {
        editor = editorTest.openEditor();
        MG_EditorActivity activity = editorTest.activity;
        // The same picked.png is copied again later to make the shape test's cut-out.
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The sticker screen's import tab: the user's own image, then the crop screen.
        activity.findViewById(R.id.btnEditorSticker).performClick();
        // open.intent is kept so the sticker screen's result can be matched back to the editor's
        // request.
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        MG_StickerActivity stickers = Robolectric.buildActivity(MG_StickerActivity.class, open.intent).setup().get();
        CatalogFragment catalog = (CatalogFragment) stickers.getSupportFragmentManager().findFragmentByTag(CatalogFragment.class.getName());
        // Up to 20 s of wall time; each pass moves the looper on 200 ms and selects tab 0 once
        // there is more than one tab, until the pager shows the image pick page.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
                && !(catalog.pagerAdapter != null && catalog.pagerAdapter.currentFragment instanceof StickerImagePickFragment); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (catalog.tabLayout != null && catalog.tabLayout.getTabCount() > 1) {
                catalog.tabLayout.getTabAt(0).select();
            }
        }
        catalog.pagerAdapter.currentFragment.requireView().findViewById(R.id.btnAddToGallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(stickers).getNextStartedActivityForResult();
        // The gallery answers with a file URI for the picked image.
        shadowOf(stickers).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = null;
        // The crop screen starts only after asynchronous work, so the loop polls for up to 10 s.
        for (long end = System.currentTimeMillis() + 10_000; crop == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            crop = shadowOf(stickers).getNextStartedActivityForResult();
        }
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // No crop screen runs, so the test writes its output itself: the picked image copied to
        // the path the request named.
        Files.copy(picked.toPath(), Paths.get(cropped.getPath()));
        shadowOf(stickers).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        shadowOf(Looper.getMainLooper()).idle();
        // The sticker screen's result goes back to the editor under the editor's original request
        // intent.
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(stickers).getResultIntent());
        awaitLayers(editor, 2);
        // The picture is the second layer once two exist.
        layer = editor.stickerView.getAllSticker().get(1);
        float[] at = centre(layer);
        // DOWN then UP at the layer's centre selects it, and the editor's panel then holds the
        // sticker menu.
        touch(editor, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(editor, MotionEvent.ACTION_UP, at[0], at[1]);
        idle(editor);
        return (StickerEditorFragment) editor.panelFragment;
    }

    private static void select(StickerEditorFragment menu, int tab) {
        // Idling after the selection lets the selected page's fragment come up before it is used.
        menu.tabLayout.getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aGalleryStickerIsColouredBlendedAndCutToAShapeThroughItsMenu() throws Exception {
        StickerEditorFragment menu = addPictureAndOpenItsMenu();

        select(menu, 4);
        // Taps the second colour swatch; a nonzero colour shows the layer took one.
        tapFirst(((StickerColorFragment) menu.pagerAdapter.getItem(4)).colorList, 1);
        idle(editor);
        assertNotEquals(0, layer.color);

        select(menu, 11);
        // The second blend entry sets the layer's blend filter to "Lighten".
        tapFirst(((BlendFilterFragment) menu.pagerAdapter.getItem(11)).recyclerView, 1);
        idle(editor);
        assertEquals("Lighten", layer.stickerBlendFilter);

        // Crop to a shape: the shape screen gets the layer's picture and hands back the cut-out.
        select(menu, 3);
        menu.pagerAdapter.getItem(3).requireView().findViewById(R.id.btnLayShapeCrop).performClick();
        ShadowActivity.IntentForResult shapes = shadowOf(editorTest.activity).getNextStartedActivityForResult();
        assertEquals(ObCShapeListActivity.class.getName(), shapes.intent.getComponent().getClassName());
        // The layer's picture reaches the shape screen through shared EditorState, not through the
        // intent.
        assertEquals(layer.url, EditorState.getInstance().path);
        // The cut-out takes the layer's place.
        Object picture = layer.getDrawable();
        float[] uncutPlace = centre(layer);
        float uncutWidth = layer.getScaledWidth();
        String uncut = layer.url;
        File cut = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cut.png");
        Files.copy(new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png").toPath(), cut.toPath());
        // The cut file's path comes back under "CSHAPE_PATH", with the result code that the
        // editor's handler receives.
        shadowOf(editorTest.activity).receiveResult(shapes.intent, 31122018, new Intent().putExtra("CSHAPE_PATH", cut.getPath()));
        // Compares by identity: polls until the layer holds a different drawable object.
        for (long end = System.currentTimeMillis() + 10_000; layer.getDrawable() == picture && System.currentTimeMillis() < end; ) {
            idle(editor);
        }
        assertNotEquals(picture, layer.getDrawable());
        assertEquals(2, editor.stickerView.getAllSticker().size());
        // The cut is the layer's recorded picture: a background change undone lays the template out
        // again with it; undoing the cut brings the uncut picture back, redoing it the cut one, each
        // where it stood and at its size.
        String cutUrl = layer.url;
        // Lined up with expected: steps 0 and 2 show the cut picture, step 1 the uncut one.
        float[][] places = {centre(layer), uncutPlace, centre(layer)};
        float[] widths = {layer.getScaledWidth(), uncutWidth, layer.getScaledWidth()};
        assertNotEquals(uncut, cutUrl);
        // Adds a history step of its own, so the first undo takes back the background and lays the
        // template out again with the cut picture, and the second undoes the cut.
        editor.changeBackground(Color.RED, null, null);
        idle(editor);
        int id = layer.getId();
        // Looks the layer up by id, since the layer objects after an undo may not be the one held
        // in layer; "" when none matches.
        Supplier<String> url = () -> editor.stickerView.getAllSticker().stream().filter(s -> s.getId() == id).map(s -> s.url).findFirst().orElse("");
        String[] expected = {cutUrl, uncut, cutUrl};
        for (int step = 0; step < expected.length; step++) {
            // Steps 0 and 1 undo, step 2 redoes.
            editorTest.activity.findViewById(step < 2 ? R.id.btnEditorUndo : R.id.btnEditorRedo).performClick();
            awaitLayers(editor, 2);
            for (long end = System.currentTimeMillis() + 10_000; !expected[step].equals(url.get()) && System.currentTimeMillis() < end; ) {
                idle(editor);
            }
            assertEquals("step " + step, expected[step], url.get());
            Sticker shown = editor.stickerView.getAllSticker().stream().filter(s -> s.getId() == id).findFirst().get();
            // Centre and width must each come back within 1 px.
            assertArrayEquals("step " + step, places[step], centre(shown), 1f);
            assertEquals(widths[step], shown.getScaledWidth(), 1f);
        }
    }

    @Test
    public void aPictureIsAdjustedAndFilteredThroughItsMenu() throws Exception {
        StickerEditorFragment menu = addPictureAndOpenItsMenu();
        // Taken before the click, so one step of the right button must raise it by exactly 1.
        float brightness = layer.getBrightness();
        // The JVM has no EGL: the layer is redrawn without its GPU passes from here on.
        SessionManager.getInstance().preferencesEditor.putBoolean("is_supported_open_elgs", false).commit();

        select(menu, 7);
        AdjustmentTabsFragment adjustments = (AdjustmentTabsFragment) menu.pagerAdapter.getItem(7);
        ((BrightnessFragment) adjustments.adapter.getItem(0)).rightButton.performClick();
        idle(editor);
        assertEquals(brightness + 1, layer.getBrightness(), 0.01f);

        select(menu, 8);
        // The second filter entry sets BoxBlur at value 50.
        tapFirst(((FilterFragment) menu.pagerAdapter.getItem(8)).filterList, 1);
        idle(editor);
        assertEquals("BoxBlur", layer.filterName);
        assertEquals(50, layer.filterValue);
    }

    @Test
    public void withoutGpuFiltersTheBlurTabOpensNoAdjustments() throws Exception {
        addPictureAndOpenItsMenu();
        // A device without OpenGL ES 2: the menu opened again has no Adjustment and Filter tabs.
        SessionManager.getInstance().preferencesEditor.putBoolean("is_supported_open_elgs", false).commit();
        float[] at = centre(layer);
        touch(editor, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(editor, MotionEvent.ACTION_UP, at[0], at[1]);
        idle(editor);
        StickerEditorFragment menu = (StickerEditorFragment) editor.panelFragment;
        assertEquals(10, menu.tabLayout.getTabCount());

        // With fewer tabs, index 7 no longer opens adjustments: the static flag stays false and no
        // adjustment fragment is added.
        select(menu, 7);
        assertFalse(StickerEditorFragment.isAdjustmentTab);
        assertNull(menu.getChildFragmentManager().findFragmentByTag(AdjustmentTabsFragment.class.getName()));
    }

    @Test
    public void aSearchedStickerBecomesALayer() throws Exception {
        editor = editorTest.openEditor();
        MG_EditorActivity activity = editorTest.activity;
        activity.findViewById(R.id.btnEditorSticker).performClick();
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        MG_StickerActivity stickers = Robolectric.buildActivity(MG_StickerActivity.class, open.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        stickers.findViewById(R.id.btnSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult searchIntent = shadowOf(stickers).getNextStartedActivityForResult();
        MG_BaseActivity search = Robolectric.buildActivity(MG_BaseActivity.class, searchIntent.intent).setup().get();
        TextView query = search.findViewById(R.id.searchedTag);
        // A search with no match says so; the error labels show only with their error views.
        query.setText("nomatchatall");
        // Fires the field's editor action as the keyboard's search key would.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View empty = search.findViewById(R.id.emptyView);
        for (long end = System.currentTimeMillis() + 20_000; !empty.isShown() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(empty.isShown());
        // The empty view's first child is its label.
        assertEquals(search.getString(R.string.err_no_search_result), ((TextView) ((ViewGroup) empty).getChildAt(0)).getText().toString());
        assertFalse(search.findViewById(R.id.labelError).isShown());
        assertFalse(search.findViewById(R.id.labelTagError).isShown());
        query.setText("badge");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.listStickerResult);
        int found = -1;
        // found is set to -1 for every row that is not a sticker and stops the scan at the first
        // sticker; it stays -1 while the results are still loading.
        for (long end = System.currentTimeMillis() + 20_000; found < 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            for (int i = 0; results.getAdapter() != null && i < results.getAdapter().getItemCount() && found < 0; i++) {
                found = results.getAdapter().getItemViewType(i) == SearchResultStickerAdapter.TYPE_STICKER ? i : -1;
            }
        }
        assertFalse(search.findViewById(R.id.labelError).isShown());
        assertFalse(empty.isShown());
        tapFirst(results, found);
        shadowOf(Looper.getMainLooper()).idle();

        // Picking a result finishes the search screen; its result is then passed on to the sticker
        // screen, and the sticker screen's result to the editor.
        assertTrue(search.isFinishing());
        shadowOf(stickers).receiveResult(searchIntent.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(stickers).getResultIntent());
        // The searched sticker shows up as the editor's second layer.
        awaitLayers(editor, 2);
    }
}
