package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.ui.activity.MG_EditorActivity;
import com.veldavex.generator.ui.fragment.text.text_options.shadow.shadow_theme.MG_TextShadowThemeActivity;

import java.io.File;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Job: in the editor a user adds a text layer and styles it in the text panel. */
@RunWith(RobolectricTestRunner.class)
public class TextJobTest {

    private static void idle(EditorFragment editor) throws Exception {
        editor.historyExecutor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FontFragment typeText(MG_EditorActivity activity, EditorFragment editor, String text) throws Exception {
        activity.findViewById(R.id.btnEditorText).performClick();
        idle(editor);
        FontFragment dialog = (FontFragment) editor.getChildFragmentManager().findFragmentByTag(FontFragment.class.getName());
        dialog.inputText.setText(text);
        dialog.btnOk.performClick();
        idle(editor);
        return dialog;
    }

    @Test
    public void aTypedTextBecomesALayerThatThePanelStyles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        JsonListItem template = new Gson().fromJson("{\"width\":1080,\"height\":1080}", JsonListItem.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("json_obj", template);
        bundle.putBoolean("is_fresh_card", true);
        MG_EditorActivity activity = Robolectric.buildActivity(MG_EditorActivity.class,
                new Intent(app, MG_EditorActivity.class).putExtra("bundle", bundle)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditorFragment editor = (EditorFragment) activity.getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        idle(editor);

        typeText(activity, editor, "");
        assertEquals(0, editor.stickerView.getAllSticker().size());

        typeText(activity, editor, "Summer Sale");
        assertEquals(1, editor.stickerView.getAllSticker().size());
        TextSticker text = (TextSticker) editor.stickerView.getAllSticker().get(0);
        assertEquals("Summer Sale", text.sourceText);
        TextEditorFragment panel = (TextEditorFragment) editor.panelFragment;

        // Fill tab: a swatch of the solid colour page colours the text.
        panel.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        TabsFragment fill = (TabsFragment) panel.pagerAdapter.currentFragment;
        RecyclerView swatches = ((SolidColorFragment) fill.pagerAdapter.getItem(0)).colorList;
        layout(swatches);
        swatches.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(editor);
        assertEquals(Color.parseColor("#F44336"), ((TextSticker) editor.stickerView.getAllSticker().get(0)).textColor);

        // Font tab: "more fonts" opens the font picker; the font it hands back goes on the text.
        panel.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        ((FontPickerFragment) panel.pagerAdapter.currentFragment).getView().findViewById(R.id.btnSelectNewFont).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ObFontMainActivity.class.getName(), picker.intent.getComponent().getClassName());
        Robolectric.buildActivity(ObFontMainActivity.class, picker.intent).setup();
        String font = new File("stubs/data/content/files/fonts/Serif-Bold.ttf").getAbsolutePath();
        shadowOf(activity).receiveResult(picker.intent, 31122018, new Intent().putExtra("FONT_PATH", font).putExtra("FONT_FAMILY_ID", 1));
        idle(editor);
        assertEquals(font, ((TextSticker) editor.stickerView.getAllSticker().get(0)).fontName);

        // Shadow tab: the theme strip's "more" tile opens the shadow theme screen; its theme comes back.
        panel.viewPager.setCurrentItem(6);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowTabsFragment shadowTabs = (ShadowTabsFragment) panel.pagerAdapter.currentFragment;
        RecyclerView strip = ((ShadowThemeFragment2) shadowTabs.pagerAdapter.getItem(0)).themeList;
        layout(strip);
        strip.findViewHolderForAdapterPosition(strip.getAdapter().getItemCount() - 1).itemView.performClick();
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MG_TextShadowThemeActivity.class.getName(), open.intent.getComponent().getClassName());
        MG_TextShadowThemeActivity themes = Robolectric.buildActivity(MG_TextShadowThemeActivity.class, open.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cards = ((ShadowThemeFragment) themes.getSupportFragmentManager().findFragmentByTag(ShadowThemeFragment.class.getName())).recyclerView;
        layout(cards);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(themes).getResultIntent());
        idle(editor);
        TextSticker shadowed = (TextSticker) editor.stickerView.getAllSticker().get(0);
        assertEquals("Summer Sale", shadowed.sourceText);
        assertTrue(shadowed.getShadowEnabled());

        // Rotate tab: a step turns the text.
        panel = (TextEditorFragment) editor.panelFragment;
        panel.viewPager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextRotateFragment) panel.pagerAdapter.currentFragment).btnClockWise.performClick();
        idle(editor);
        assertNotEquals(0f, editor.stickerView.getAllSticker().get(0).getRotation(), 0.01f);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
    }
}
