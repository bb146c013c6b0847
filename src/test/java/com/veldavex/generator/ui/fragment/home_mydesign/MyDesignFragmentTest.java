package com.veldavex.generator.ui.fragment.home_mydesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.veldavex.generator.R;
import com.veldavex.generator.core.database.providers.MockupGeneratorContentProvider;
import com.veldavex.generator.ui.activity.MG_EditActivity;
import com.veldavex.generator.ui.activity.MG_HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.DraftStorage;

/**
 * The My designs job: drafts that the editor saved in tbl_re_edit are listed on home's Projects
 * tab, home asks to continue the last one, a design re-opens in the editor and another is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDesignFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private Dialog openOptions(MyDesignFragment fragment, int position) {
        fragment.listBgImgForMyDesign.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** A draft as the editor keeps it in tbl_re_edit. */
    private int save(String json, String time) {
        ContentValues values = new ContentValues();
        values.put("json_data", json);
        values.put("created_time", time);
        values.put("updated_time", time);
        return (int) ContentUris.parseId(app.getContentResolver().insert(MockupGeneratorContentProvider.JSON_DATA_URI, values));
    }

    @Test
    public void savedDesignsAreListedReEditedAndDeleted() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        DraftStorage storage = new DraftStorage(app);
        save("{\"sample_image\":\"file:///first.jpg\",\"width\":400,\"height\":600}", "2026-12-01 10:00:00");
        int last = save("{\"sample_image\":\"file:///second.jpg\",\"width\":400,\"height\":600,\"is_show_last_edit_dialog\":true}", "2026-12-02 10:00:00");
        MG_HomeActivity home = Robolectric.buildActivity(MG_HomeActivity.class).setup().get();
        idle();
        assertNotNull(home.lastEditedItem);
        assertEquals(last, (int) home.lastEditedItem.getReEdit_Id());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        home.viewPager.setCurrentItem(3);
        idle();
        MyDesignFragment fragment = (MyDesignFragment) home.pagerAdapter.currentFragment;
        assertEquals(2, fragment.bgImageAdapter.getItemCount());

        openOptions(fragment, 0).findViewById(R.id.btnReEdit).performClick();
        idle();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(MG_EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("is_my_design", 0));
        assertEquals(last, edit.getIntExtra("re_edit_id", -1));

        openOptions(fragment, 1).findViewById(R.id.btnDelete).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        idle();
        assertEquals(1, storage.loadAll().size());
        assertEquals(1, fragment.bgImageAdapter.getItemCount());
    }
}
