/*
 * Exercises the editor's text tools through a template opened by MG_EditorActivityTest.openEditor,
 * which also sets the activity field the helpers use. Text is added with the editor's text button
 * and the FontFragment dialog. page, fillPage and shadowPage switch the panel's pagers and idle so
 * the page exists, and layout sizes lists by hand so taps reach bound view holders. Screens opened
 * for a result (font picker, shadow themes, text effects) are built from the captured intent and
 * their result intent is fed back to the editor activity. Checks read the first TextSticker's
 * fields or count pixels it draws, and undoOneStep compares the history size around one change.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.veldavex.generator.ui.activity.MG_EditorActivityTest.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_EditorActivity;
import com.veldavex.generator.ui.activity.MG_EditorActivityTest;
import com.veldavex.generator.ui.fragment.text.text_options.shadow.shadow_theme.MG_TextShadowThemeActivity;

import com.veldavex.generator.ui.fragment.text.text_options.theme_catalog.MG_TextEffectActivityPortrait;

import java.io.File;
import java.time.Duration;


import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job: in the editor a user adds a text layer (an empty one is refused), styles it in the text
 * panel (colour, a font from the font picker, a shadow theme and a text effect from their screens,
 * rotation) and edits its text.
 */
@RunWith(RobolectricTestRunner.class)
public class TextJobTest {
    /**
     * Serves the content the font picker, shadow themes and effect screens fetch.
     */
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /**
     * Set by openEditor; the helpers that tap editor buttons or read started activities need it,
     * so openEditor must be called first.
     */
    private MG_EditorActivity activity;

    /** The next test begins unpaid again. */
    @After
    public void unpaid() {
        // One test turns the paid state on to reach the colour picker card, so it is turned off
        // after each test.
        SessionManager.getInstance().setPurchasedAdFree(false);
    }

    /**
     * Opens the text dialog with the editor's text button, then types and submits through submit.
     */
    private void typeText(EditorFragment editor, String text) throws Exception {
        activity.findViewById(R.id.btnEditorText).performClick();
        idle(editor);
        submit(editor, text);
    }

    /** Types the text into the open text dialog and taps OK. */
    private static void submit(EditorFragment editor, String text) throws Exception {
        // The dialog is found by its class name tag among the editor's child fragments; if it is
        // not open the lookup gives null and the next line throws.
        FontFragment dialog = (FontFragment) editor.getChildFragmentManager().findFragmentByTag(FontFragment.class.getName());
        dialog.inputText.setText(text);
        dialog.btnOk.performClick();
        idle(editor);
    }

    /** Opens the editor as MG_EditActivity hands it a template, with no layer. */
    private EditorFragment openEditor() throws Exception {
        MG_EditorActivityTest editorTest = new MG_EditorActivityTest();
        // A 1080x1080 template with no layers, so the first added text is sticker 0.
        EditorFragment editor = editorTest.openEditor("{\"width\":1080,\"height\":1080}");
        activity = editorTest.activity;
        return editor;
    }

    @Test
    public void aTypedTextBecomesALayerThatThePanelStyles() throws Exception {
        EditorFragment editor = openEditor();
        // Submitting an empty string must add no layer.
        typeText(editor, "");
        assertEquals(0, editor.stickerView.getAllSticker().size());

        typeText(editor, "Summer Sale");
        assertEquals(1, editor.stickerView.getAllSticker().size());
        assertEquals("Summer Sale", layer(editor).sourceText);
        // A new text starts black, at the size a text layer starts at.
        assertEquals(Color.BLACK, layer(editor).textColor);
        // The size is compared exactly, with a delta of 0.
        assertEquals(128f, layer(editor).textSize, 0f);

        // Fill tab: a swatch of the solid colour page colours the text.
        TabsFragment fill = (TabsFragment) page(editor, 2);
        // Page 0 of the Fill tab is the solid colour page; swatch 2 is the red checked below.
        RecyclerView swatches = ((SolidColorFragment) fill.pagerAdapter.getItem(0)).colorList;
        layout(swatches);
        swatches.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(editor);
        assertEquals(Color.parseColor("#F44336"), layer(editor).textColor);

        // Font tab: "more fonts" opens the font picker; the font it hands back goes on the text.
        page(editor, 3).getView().findViewById(R.id.btnSelectNewFont).performClick();
        // The font picker is started for a result, which is captured to answer it.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ObFontMainActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is started for real, but the result is given by hand with a font file from
        // the test data.
        Robolectric.buildActivity(ObFontMainActivity.class, picker.intent).setup();
        String font = new File("stubs/data/content/files/fonts/Serif-Bold.ttf").getAbsolutePath();
        // Result code 31122018 with FONT_PATH and FONT_FAMILY_ID is what the editor expects back
        // from the picker.
        shadowOf(activity).receiveResult(picker.intent, 31122018, new Intent().putExtra("FONT_PATH", font).putExtra("FONT_FAMILY_ID", 1));
        idle(editor);
        assertEquals(font, layer(editor).fontName);

        // Shadow tab: the theme strip's "more" tile opens the shadow theme screen; its theme comes back.
        RecyclerView strip = ((ShadowThemeFragment2) ((ShadowTabsFragment) page(editor, 6)).pagerAdapter.getItem(0)).themeList;
        layout(strip);
        // The strip's last position is the tile that opens the shadow theme screen.
        strip.findViewHolderForAdapterPosition(strip.getAdapter().getItemCount() - 1).itemView.performClick();
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MG_TextShadowThemeActivity.class.getName(), open.intent.getComponent().getClassName());
        MG_TextShadowThemeActivity themes = Robolectric.buildActivity(MG_TextShadowThemeActivity.class, open.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cards = ((ShadowThemeFragment) themes.getSupportFragmentManager().findFragmentByTag(ShadowThemeFragment.class.getName())).recyclerView;
        layout(cards);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // History size is taken before the theme's result is handed back, so undoOneStep can check
        // it added exactly one entry.
        int steps = editor.gradientList.size();
        // The result intent the theme screen set on the card tap is passed to the editor activity
        // as that screen's answer.
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(themes).getResultIntent());
        idle(editor);
        assertEquals("Summer Sale", layer(editor).sourceText);
        assertTrue(layer(editor).getShadowEnabled());
        // Undo must give a text with no shadow, and the redo inside undoOneStep puts the theme's
        // shadow back.
        undoOneStep(editor, steps, before -> !before.getShadowEnabled());

        // The Shadow tab's pages set what the text's shadow is drawn from, and only that.
        ShadowTabsFragment shadow = (ShadowTabsFragment) page(editor, 6);
        TextSticker text = layer(editor);
        // Right widens the shadow offset by 1 and Top lowers its height by 1, from the values the
        // theme left.
        float width = text.shadowWidth, height = text.shadowHeight;
        shadowPage(shadow, 1).getView().findViewById(R.id.btnControlRight).performClick();
        shadowPage(shadow, 1).getView().findViewById(R.id.btnControlTop).performClick();
        assertEquals(width + 1, text.shadowWidth, 0f);
        assertEquals(height - 1, text.shadowHeight, 0f);
        // The blur and opacity pages step on from the theme's blur 4 and opacity 70.
        ShadowBlurFragment blur = (ShadowBlurFragment) shadowPage(shadow, 2);
        // One step of the blur page takes the theme's blur of 4 to 5.
        blur.rightButton.performClick();
        assertEquals(5f, text.shadowRadius, 0f);
        ShadowColorFragment colour = (ShadowColorFragment) shadowPage(shadow, 3);
        // Laid out so positions 1 and 5 of the colour list have holders.
        layout(colour.fontList);
        // The theme's shadow colour, outside the 256 of colors.json, shows selected at position 1.
        assertEquals(Color.parseColor("#37474F"), (int) colour.colors.get(1));
        assertEquals(View.VISIBLE, ((ColorOptionAdapter.ColorViewHolder) colour.fontList.findViewHolderForAdapterPosition(1)).selectedIcon.getVisibility());
        colour.fontList.findViewHolderForAdapterPosition(5).itemView.performClick();
        // The shadow colour follows swatch 5, while the text's own colour stays the red from the
        // Fill tab.
        assertEquals((int) colour.colors.get(5), text.shadowColor2);
        assertEquals(Color.parseColor("#F44336"), text.textColor);
        // With the paid state, the colour page's picker card colours the shadow too.
        SessionManager.getInstance().setPurchasedAdFree(true);
        // Scrolls back and lays out again so the picker card at position 0 has a bound holder.
        colour.fontList.scrollToPosition(0);
        layout(colour.fontList);
        colour.fontList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardColorPicker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The card opens the colour dialog, taken as the latest dialog shown.
        ShapeCallbacks dialog = (ShapeCallbacks) ShadowDialog.getLatestDialog();
        layout(dialog.colorRecyclerView);
        // Picks blue by its index in the dialog's hex list; Save then sets it as the shadow
        // colour.
        dialog.colorRecyclerView.findViewHolderForAdapterPosition(dialog.colorList.indexOf("#2196F3")).itemView.performClick();
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals(Color.parseColor("#2196F3"), text.shadowColor2);
        ProgressFragment opacity = (ProgressFragment) shadowPage(shadow, 4);
        opacity.btnControlRight.performClick();
        // One step takes shadow opacity from 70 to 71 while the layer's own opacity stays 100.
        assertEquals(71, text.shadowOpacity2);
        assertEquals(100f, text.opacity, 0f);
        // Shown again, a page keeps the value it set.
        float radius = text.shadowRadius;
        shadowPage(shadow, 2);
        // Showing the blur page again must not reapply or reset its value.
        assertEquals(radius, text.shadowRadius, 0f);

        // Theme tab: the strip's add tile opens the text effect screen; the effect it returns styles the text.
        steps = editor.gradientList.size();
        applyEffect(editor);
        // Undo must bring back the red fill the effect replaced.
        undoOneStep(editor, steps, before -> before.textColor == Color.parseColor("#F44336"));
        assertEquals("Summer Sale", layer(editor).sourceText);
        // After the redo the Neon effect's colour, the chosen font file and a yellow stroke are
        // all on the text.
        assertEquals(Color.parseColor("#00E5FF"), layer(editor).textColor);
        assertTrue(layer(editor).fontName, layer(editor).fontName.endsWith("/Serif-Bold.ttf"));
        assertNotEquals(Typeface.DEFAULT, layer(editor).textPaint.getTypeface());
        assertTrue(layer(editor).strokeEnabled);
        assertEquals(Color.parseColor("#FFD600"), layer(editor).strokeColor);

        // Rotate tab: a step turns the text.
        ((TextRotateFragment) page(editor, 4)).btnClockWise.performClick();
        idle(editor);
        // Any turn counts, compared with a tolerance of 0.01.
        assertNotEquals(0f, editor.stickerView.getAllSticker().get(0).getRotation(), 0.01f);

        // Edit tab: the text dialog edits the layer's text in place.
        page(editor, 0).getView().findViewById(R.id.btnEditText).performClick();
        idle(editor);
        // Submitting from the Edit tab changes the existing layer, so the count stays at one.
        submit(editor, "Big Sale");
        assertEquals(1, editor.stickerView.getAllSticker().size());
        assertEquals("Big Sale", layer(editor).sourceText);
    }

    /**
     * Native graphics make draw() produce real pixels for the pixel counts below.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGradientFillsTheTextOnTheFillTabAndItsBackgroundOnTheBackgroundTab() throws Exception {
        EditorFragment editor = openEditor();
        typeText(editor, "Sale");
        RecyclerView fillGradients = ((GradientPickerFragment) fillPage(editor, 1)).recyclerView;
        layout(fillGradients);
        // Position 1 of the Fill tab's gradient page fills the text only; the background gradient
        // stays null.
        fillGradients.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(editor);
        assertNotNull(layer(editor).gradientColors);
        assertNull(layer(editor).bgGradientColors);

        // Tab 15 holds the background options; its page 1 lists background gradients.
        OptionsFragment background = (OptionsFragment) page(editor, 15);
        background.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView backgroundGradients = ((GradientColorFragment) background.pagerAdapter.getItem(1)).recyclerView;
        layout(backgroundGradients);
        backgroundGradients.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(editor);
        assertNotNull(layer(editor).bgGradientColors);
        // Different first colours show the background gradient was not copied from the fill
        // gradient.
        assertNotEquals(layer(editor).gradientColors[0], layer(editor).bgGradientColors[0]);

        // A shadow theme keeps both gradients.
        int[] colours = layer(editor).gradientColors, backColours = layer(editor).bgGradientColors;
        // Applying a shadow theme must leave both gradient arrays equal to what they were.
        shadowTheme(editor);
        assertTrue(layer(editor).getShadowEnabled());
        assertArrayEquals(colours, layer(editor).gradientColors);
        assertArrayEquals(backColours, layer(editor).bgGradientColors);

        // So does a pattern fill.
        RecyclerView patterns = ((TextureFragment) fillPage(editor, 2)).recyclerView;
        layout(patterns);
        // texture_2.png: yellow and brown stripes.
        patterns.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(editor);
        // Yellow pixels prove the pattern is drawn; the same check after a shadow theme shows the
        // theme keeps it.
        int yellow = Color.parseColor("#FFEB3B");
        assertTrue(drawn(layer(editor), yellow) > 0);
        shadowTheme(editor);
        assertTrue(drawn(layer(editor), yellow) > 0);

        // The Neon effect fills the text with its colour.
        applyEffect(editor);
        // Neon's colour must appear in the drawn pixels, not only in the textColor field.
        assertTrue(drawn(layer(editor), Color.parseColor("#00E5FF")) > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAutoParagraphPutsAWordTooWideForTheFieldOnALineOfItsOwn() throws Exception {
        EditorFragment editor = openEditor();
        activity.findViewById(R.id.btnEditorText).performClick();
        idle(editor);
        FontFragment dialog = (FontFragment) editor.getChildFragmentManager().findFragmentByTag(FontFragment.class.getName());
        // Auto paragraph is ticked before submitting, so the text is broken into lines when it is
        // added.
        dialog.autoParagraphCheck.setChecked(true);
        submit(editor, "Visit www.veldavex-mockups.example/summer-sale");
        // The long address must start its own line right after "Visit".
        assertTrue(layer(editor).sourceText, layer(editor).sourceText.startsWith("Visit\nwww."));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTemplateTextWithoutAColourKeepsItsFillUnderItsStroke() throws Exception {
        // The one text entry sets a stroke but no colour, so the layer starts with the default
        // fill.
        EditorFragment editor = new MG_EditorActivityTest().openEditor("{\"width\":1080,\"height\":1080,\"text_json\":[{\"id\":1,\"text\":\"Green Hoodie\","
                + "\"xPos\":300,\"yPos\":400,\"stroke\":{\"isStrokeEnable\":1,\"isLine\":1,\"strokeColor\":\"#FFD600\",\"strokeWidth\":4.0}}]}");
        // The yellow stroke rings the text; its fill stays black.
        assertTrue(drawn(layer(editor), Color.BLACK) > 0);
        // An outer blur mask goes on the text.
        layer(editor).setMaskType(3);
        // Mask type 3 must give the text paint a mask filter.
        assertNotNull(layer(editor).textPaint.getMaskFilter());
    }

    @Test
    public void aFontDownloadedInThePickerAndTappedThereGoesOnTheText() throws Exception {
        EditorFragment editor = openEditor();
        typeText(editor, "Sale");
        page(editor, 3).getView().findViewById(R.id.btnSelectNewFont).performClick();
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        // This time the picker itself is driven, so the result comes from its own choice.
        ObFontMainActivity picker = Robolectric.buildActivity(ObFontMainActivity.class, open.intent).setup().get();
        picker.viewPager.setCurrentItem(1);
        RecyclerView catalogs = ((FreeFontFragment) picker.pagerAdapter.getItem(1)).recyclerView;
        // The free catalog list is filled asynchronously from the server.
        waitFor(() -> catalogs.getAdapter() != null && catalogs.getAdapter().getItemCount() > 0);
        // The free tab asks without paging and lists every free catalog.
        assertEquals(2, catalogs.getAdapter().getItemCount());
        layout(catalogs);
        // Tapping a catalog downloads it; the wait ends when the page is no longer downloading.
        catalogs.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> !((FreeFontFragment) picker.pagerAdapter.getItem(1)).isDownloading);

        picker.viewPager.setCurrentItem(0);
        RecyclerView downloaded = picker.downloadFragment.mRecyclerViewFonts;
        waitFor(() -> downloaded.getAdapter() != null && downloaded.getAdapter().getItemCount() > 0);
        layout(downloaded);
        // Tapping the first family expands it, so the list is laid out again before its child list
        // is read.
        downloaded.findViewHolderForAdapterPosition(0).itemView.performClick();
        layout(downloaded);
        RecyclerView fonts = downloaded.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.childRecyclerView);
        layout(fonts);
        // Tapping a font sets the picker's result, which is handed to the editor with the picker's
        // own code and intent.
        fonts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();
        shadowOf(activity).receiveResult(open.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(editor);
        // The font must be the downloaded file, under the 501 folder, not a bundled one.
        assertTrue(layer(editor).fontName, layer(editor).fontName.endsWith("/501/Serif-Regular.ttf"));
    }

    @Test
    public void anEffectGoneFromTheServerSinceItWasListedTakesItsProgressDialogDown() throws Exception {
        EditorFragment editor = openEditor();
        typeText(editor, "Sale");
        TextEffectFragment page = openEffects(editor);
        // The server answers 404 for an effect it no longer has.
        page.items.get(0).setJsonId(999);
        page.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Only requires the progress dialog to be created and then hidden; the wait fails if it
        // stays up for 20 seconds.
        waitFor(() -> page.progressDialog != null && !page.progressDialog.isShowing());
    }

    /** Opens the text effect screen from the Theme tab's add tile and brings its first effect (Neon) back. */
    private void applyEffect(EditorFragment editor) throws Exception {
        // openEffects stores the start intent in effectOpen, which the result below is matched to.
        TextEffectFragment page = openEffects(editor);
        page.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity effects = page.getActivity();
        // Idles in 200 ms steps for up to 20 seconds of wall-clock time until the effect screen
        // finishes with its result.
        for (long end = System.currentTimeMillis() + 20_000; !effects.isFinishing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        shadowOf(activity).receiveResult(effectOpen.intent, Activity.RESULT_OK, shadowOf(effects).getResultIntent());
        idle(editor);
    }

    /**
     * Set by openEffects and read by applyEffect; applyEffect relies on that order within one
     * call.
     */
    private ShadowActivity.IntentForResult effectOpen;

    /** Opens the text effect screen from the Theme tab's add tile; gives its page once it lists effects. */
    private TextEffectFragment openEffects(EditorFragment editor) throws Exception {
        // Tab 12 is the Theme tab; its first tile holds the add card that opens the effect screen.
        RecyclerView themeStrip = ((ThemeFragment) page(editor, 12)).themeList;
        layout(themeStrip);
        themeStrip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardPlus).performClick();
        effectOpen = shadowOf(activity).getNextStartedActivityForResult();
        MG_TextEffectActivityPortrait effects = Robolectric.buildActivity(MG_TextEffectActivityPortrait.class, effectOpen.intent).setup().get();
        ThemeCatalogFragment catalog = (ThemeCatalogFragment) effects.getSupportFragmentManager().findFragmentByTag(ThemeCatalogFragment.class.getName());
        TextEffectFragment effectPage = null;
        // Polls in 200 ms steps for up to 20 seconds until the catalog's current page is a
        // TextEffectFragment whose list has items; on timeout effectPage stays null and the layout
        // call throws.
        for (long end = System.currentTimeMillis() + 20_000; effectPage == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Fragment page = catalog.pagerAdapter == null ? null : catalog.pagerAdapter.currentFragment;
            RecyclerView list = page instanceof TextEffectFragment ? ((TextEffectFragment) page).recyclerView : null;
            effectPage = list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? (TextEffectFragment) page : null;
        }
        layout(effectPage.recyclerView);
        return effectPage;
    }

    /** The last change is one step: one undo brings the text before it back, and a redo the change. */
    private void undoOneStep(EditorFragment editor, int steps, java.util.function.Predicate<TextSticker> before) throws Exception {
        // gradientList is the history being checked: the change must have added exactly one entry.
        assertEquals(steps + 1, editor.gradientList.size());
        activity.findViewById(R.id.btnEditorUndo).performClick();
        idle(editor);
        assertTrue(before.test(layer(editor)));
        // Redo puts the change back so the rest of the test continues from the changed text.
        activity.findViewById(R.id.btnEditorRedo).performClick();
        idle(editor);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        // Same bounded wait: 20 seconds of wall-clock time, idling 200 ms per round, then a final
        // assertion so a timeout fails the test.
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Picks the first theme of the Shadow tab's strip. */
    private static void shadowTheme(EditorFragment editor) throws Exception {
        RecyclerView strip = ((ShadowThemeFragment2) ((ShadowTabsFragment) page(editor, 6)).pagerAdapter.getItem(0)).themeList;
        layout(strip);
        // Taps strip position 1 and idles so the theme is applied before the caller checks.
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(editor);
    }

    /** How many of the text's pixels, drawn on a canvas-sized bitmap, are opaque and of that colour. */
    private static int drawn(TextSticker text, int colour) {
        // The text is drawn on a 2160x2160 ARGB bitmap and every pixel is read back.
        Bitmap bitmap = Bitmap.createBitmap(2160, 2160, Bitmap.Config.ARGB_8888);
        text.draw(new Canvas(bitmap));
        int[] pixels = new int[2160 * 2160];
        bitmap.getPixels(pixels, 0, 2160, 0, 0, 2160, 2160);
        // A pixel counts if its alpha is over 250 and the summed difference of its red, green and
        // blue from the colour is under 6; for example 0x00E3FF against 0x00E5FF differs by 2 and
        // counts.
        return (int) java.util.Arrays.stream(pixels).filter(pixel -> Color.alpha(pixel) > 250 && Math.abs(Color.red(pixel) - Color.red(colour))
                + Math.abs(Color.green(pixel) - Color.green(colour)) + Math.abs(Color.blue(pixel) - Color.blue(colour)) < 6).count();
    }

    /** Shows the text panel's page of that tab. */
    private static Fragment page(EditorFragment editor, int tab) {
        // Idling after the page switch lets the pager create the page, so currentFragment is the
        // one for that tab.
        TextEditorFragment panel = (TextEditorFragment) editor.panelFragment;
        panel.viewPager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return panel.pagerAdapter.currentFragment;
    }

    /** Shows the Fill tab's page i. */
    private static Fragment fillPage(EditorFragment editor, int i) {
        TabsFragment fill = (TabsFragment) page(editor, 2);
        // Switching the Fill tab's own pager and idling makes page i's views exist before they are
        // used.
        fill.viewPager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        return fill.pagerAdapter.getItem(i);
    }

    /** Shows the Shadow tab's page i. */
    private static Fragment shadowPage(ShadowTabsFragment shadow, int i) {
        shadow.viewPager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        return shadow.pagerAdapter.getItem(i);
    }

    private static TextSticker layer(EditorFragment editor) {
        // Every test works on one layer, the first sticker.
        return (TextSticker) editor.stickerView.getAllSticker().get(0);
    }

    private static void layout(RecyclerView list) {
        // An exact 1080x400 layout binds the rows that fit in that area; rows beyond it get no
        // holder until the list is scrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
    }
}
