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
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.veldavex.generator.R;
import com.veldavex.generator.core.database.providers.MockupGeneratorContentProvider;
import com.veldavex.generator.ui.activity.MG_BaseActivity;
import com.veldavex.generator.ui.activity.MG_EditActivity;
import com.veldavex.generator.ui.activity.MG_HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.ContentServerRule;
import unnamed.DraftStorage;

/**
 * The My designs job: drafts that the editor saved in tbl_re_edit are listed on home's Projects
 * tab, home asks to continue the last one, a design re-opens in the editor and another is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDesignFragmentTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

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

    @Test
    public void aTemplateFavouritedInSearchIsListedOnProjectsOpenedAndRemoved() {
        Intent search = new Intent(app, MG_BaseActivity.class).putExtra("EXTRA_FRAGMENT_SIGNUP", 15);
        MG_BaseActivity searchScreen = Robolectric.buildActivity(MG_BaseActivity.class, search).setup().get();
        idle();
        ((AutoCompleteTextView) searchScreen.findViewById(R.id.searchedTag)).setText("poster");
        searchScreen.findViewById(R.id.search_icon).performClick();
        RecyclerView results = searchScreen.findViewById(R.id.listAllImgByCat);
        for (long end = System.currentTimeMillis() + 20_000; results.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end; ) {
            idle();
        }
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnFavorite).performClick();

        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        MG_HomeActivity home = Robolectric.buildActivity(MG_HomeActivity.class).setup().get();
        idle();
        home.viewPager.setCurrentItem(3);
        idle();
        MyDesignFragment fragment = (MyDesignFragment) home.pagerAdapter.currentFragment;
        fragment.getView().findViewById(R.id.layFavorite).performClick();
        idle();
        assertEquals(1, fragment.favoriteCardList.size());
        RecyclerView favourites = fragment.getView().findViewById(R.id.listAllImage);
        favourites.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(MG_EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(104, edit.getIntExtra("json_id", 0));

        favourites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layFavorite).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtViewRE_Yes).performClick();
        idle();
        assertEquals("[]", com.veldavex.generator.core.session.SessionManager.getInstance().getFavoriteData());
        assertEquals(0, fragment.favoriteCardList.size());
    }
}
