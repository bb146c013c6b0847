package com.veldavex.generator.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.EditorFragment;
import unnamed.JsonListItem;
import unnamed.Sticker;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MG_EditorActivityTest {

    /** Lets the editor's history thread finish, then runs what it posted. */
    private static void idle(EditorFragment editor) throws Exception {
        editor.historyExecutor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static float[] centre(Sticker layer) {
        float[] point = {layer.getCenter().x, layer.getCenter().y};
        layer.matrix.mapPoints(point);
        return point;
    }

    private static void touch(EditorFragment editor, int action, float x, float y) {
        editor.stickerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void aTemplateLayerIsSelectedMovedDeletedAndUndone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SessionManager.getInstance().preferences = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        SessionManager.getInstance().preferencesEditor = SessionManager.getInstance().preferences.edit();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // The template as MG_EditActivity hands it on: one text layer.
        JsonListItem template = new Gson().fromJson("{\"width\":1080,\"height\":1080,\"text_json\":[{\"id\":1,"
                + "\"text\":\"Red T-Shirt\",\"xPos\":300,\"yPos\":400,\"angle\":0,\"size\":40,\"color\":\"#000000\"}]}", JsonListItem.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("json_obj", template);
        bundle.putBoolean("is_fresh_card", true);
        MG_EditorActivity activity = Robolectric.buildActivity(MG_EditorActivity.class,
                new Intent(app, MG_EditorActivity.class).putExtra("bundle", bundle)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditorFragment editor = (EditorFragment) activity.getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        idle(editor);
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
    }
}
