/*
 * Opens template 103 through MG_EditActivity with a sample image URL and a 1080 square size, then
 * runs the main looper until that activity starts another one. The test then checks three things:
 * the started activity is MG_EditorActivity, its bundle carries the template as a JsonListItem
 * with id 103, and the sample file exists under the activity's basePath.
 */
package com.veldavex.generator.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.ApiConstants;
import unnamed.ContentServerRule;
import unnamed.JsonListItem;

/**
 * Job: a free template opens for editing: its data and files come down, then the editor starts.
 * Its sample is also its background, so one file is queued twice and both downloads report.
 */
@RunWith(RobolectricTestRunner.class)
public class EditJobTest {
    /**
     * JUnit applies this rule around the test, and the downloads run while it is active.
     */
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void downloadsTheTemplateAndHandsItToTheEditor() {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted before the activity is built.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent intent = new Intent(app, MG_EditActivity.class)
                .putExtra("json_obj", "").putExtra("is_offline", 0).putExtra("json_id", 103)
                .putExtra("sample_img", ApiConstants.BASE_URL + "files/resource/template_blue.png")
                .putExtra("sample_width", 1080f).putExtra("sample_height", 1080f);
        MG_EditActivity activity = Robolectric.buildActivity(MG_EditActivity.class, intent).setup().get();
        // The wait is capped at 20 seconds of wall-clock time. Each pass idles queued main-looper
        // work, and peek leaves the started intent in place for getNextStartedActivity below.
        long end = System.currentTimeMillis() + 20_000;
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        // This is null if nothing started in time, and the test then fails on the next line.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(MG_EditorActivity.class.getName(), editor.getComponent().getClassName());
        Bundle bundle = editor.getBundleExtra("bundle");
        assertEquals(Integer.valueOf(103), ((JsonListItem) bundle.getSerializable("json_obj")).getJsonId());
        assertTrue(new File(activity.basePath, "template_blue.png").exists());
    }
}
