package com.veldavex.generator.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;

import com.google.firebase.provider.FirebaseInitProvider;
import com.veldavex.generator.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import unnamed.ApiConstants;
import unnamed.ContentServerRule;
import unnamed.DraftStorage;
import unnamed.EditorFragment;
import unnamed.JsonListItem;
import unnamed.OpacityControlFragment;
import unnamed.RotationFragment;
import unnamed.RulerZoomFragment;
import unnamed.Sticker;
import unnamed.TextSticker;

/** The editor job from a downloaded template: a layer is turned, scaled, flipped and faded, undone and redone. */
@RunWith(RobolectricTestRunner.class)
public class EditorJobTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    MG_EditorActivity activity;

    /** Template 101 comes down as EditJobTest opens it, and the editor starts with what MG_EditActivity handed on. */
    EditorFragment openTemplate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        Intent intent = new Intent(app, MG_EditActivity.class)
                .putExtra("json_obj", "").putExtra("is_offline", 0).putExtra("json_id", 101)
                .putExtra("sample_img", ApiConstants.BASE_URL + "files/resource/template_red.png")
                .putExtra("sample_width", 1080f).putExtra("sample_height", 1080f);
        MG_EditActivity edit = Robolectric.buildActivity(MG_EditActivity.class, intent).setup().get();
        for (long end = System.currentTimeMillis() + 20_000; shadowOf(edit).peekNextStartedActivity() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity = Robolectric.buildActivity(MG_EditorActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditorFragment editor = (EditorFragment) activity.getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        MG_EditorActivityTest.idle(editor);
        return editor;
    }

    void click(EditorFragment editor, int id) throws Exception {
        activity.findViewById(id).performClick();
        MG_EditorActivityTest.idle(editor);
    }

    @Test
    public void aLayerIsTurnedScaledFlippedAndFadedThenUndoneAndRedone() throws Exception {
        EditorFragment editor = openTemplate();
        assertEquals(1, editor.stickerView.getAllSticker().size());
        Sticker layer = editor.stickerView.getAllSticker().get(0);
        float[] at = MG_EditorActivityTest.centre(layer);
        MG_EditorActivityTest.touch(editor, MotionEvent.ACTION_DOWN, at[0], at[1]);
        MG_EditorActivityTest.touch(editor, MotionEvent.ACTION_UP, at[0], at[1]);
        MG_EditorActivityTest.idle(editor);
        float scale = layer.getScale();

        click(editor, R.id.btnEditorRotate);
        ((RotationFragment) editor.panelFragment).requireView().findViewById(R.id.btnAntiClockWiseRotate).performClick();
        MG_EditorActivityTest.idle(editor);
        assertEquals(-1f, layer.getRotation(), 0.1f);

        click(editor, R.id.btnEditorZoom);
        ((RulerZoomFragment) editor.panelFragment).requireView().findViewById(R.id.btnZoomIn).performClick();
        MG_EditorActivityTest.idle(editor);
        assertEquals((Math.round(scale * 100) + 1) / 100f, layer.getScale(), 0.001f);

        click(editor, R.id.btnEditorOpacity);
        ((OpacityControlFragment) editor.panelFragment).requireView().findViewById(R.id.btnControlLeft).performClick();
        MG_EditorActivityTest.idle(editor);
        assertEquals(99f, ((TextSticker) layer).opacity, 0f);

        click(editor, R.id.btnEditorFlip);
        assertTrue(layer.isStickerFlipHorizontally);

        click(editor, R.id.btnEditorUndo);
        TextSticker back = (TextSticker) editor.stickerView.getAllSticker().get(0);
        assertEquals(false, back.isStickerFlipHorizontally);
        assertEquals(99f, back.opacity, 0f);
        click(editor, R.id.btnEditorRedo);
        TextSticker again = (TextSticker) editor.stickerView.getAllSticker().get(0);
        assertTrue(again.isStickerFlipHorizontally);
        assertEquals(-1f, again.getRotation(), 0.1f);
        assertEquals((Math.round(scale * 100) + 1) / 100f, again.getScale(), 0.001f);
    }

    @Test
    public void aMovedLayerIsSavedAsTheTemplatesDraftAndExportedToTheShareScreen() throws Exception {
        EditorFragment editor = openTemplate();
        Sticker layer = editor.stickerView.getAllSticker().get(0);
        float[] at = MG_EditorActivityTest.centre(layer);
        MG_EditorActivityTest.touch(editor, MotionEvent.ACTION_DOWN, at[0], at[1]);
        MG_EditorActivityTest.touch(editor, MotionEvent.ACTION_MOVE, at[0] + 50, at[1]);
        MG_EditorActivityTest.touch(editor, MotionEvent.ACTION_UP, at[0] + 50, at[1]);
        MG_EditorActivityTest.idle(editor);

        click(editor, R.id.btnEditorSave);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExportDraft).performClick();
        MG_EditorActivityTest.idle(editor);
        // The draft MG_EditActivity made for the template is updated: My designs lists it once, moved.
        ArrayList<JsonListItem> drafts = new DraftStorage(activity).loadAll();
        assertEquals(1, drafts.size());
        assertEquals(editor.selectedIndex, drafts.get(0).getReEdit_Id());
        float[] saved = drafts.get(0).getTextJson().get(0).getValues();
        assertEquals(layer.matrix.toShortString(), matrix(saved).toShortString());

        click(editor, R.id.btnEditorSave);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExportHigh).performClick();
        MG_EditorActivityTest.idle(editor);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(MG_ShareImgActivity.class.getName(), share.getComponent().getClassName());
        Bundle bundle = share.getBundleExtra("bundle");
        assertTrue(new File(bundle.getString("img_path")).length() > 0);
        assertEquals("", bundle.getString("pdf_file_path"));
    }

    static Matrix matrix(float[] values) {
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        return matrix;
    }
}
