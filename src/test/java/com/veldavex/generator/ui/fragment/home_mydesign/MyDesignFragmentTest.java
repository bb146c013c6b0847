/*
 * Three tests drive real screens under Robolectric. The first inserts two draft rows through the
 * content provider, then works with them on index 3 of home's pager. The second starts a local
 * content server over stub files, favourites a search result and finds it on that same page. The
 * third builds a design in the editor, leaves with save, and follows home's prompt back into the
 * editor. Shared helpers advance the main looper by two simulated seconds, open a card's options
 * dialog, insert drafts and wait on the editor's history executor. Screens are reached through
 * their package-visible fields.
 */
package com.veldavex.generator.ui.fragment.home_mydesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.database.providers.MockupGeneratorContentProvider;
import com.veldavex.generator.ui.activity.MG_BaseActivity;
import com.veldavex.generator.ui.activity.MG_EditActivity;
import com.veldavex.generator.ui.activity.MG_EditorActivity;
import com.veldavex.generator.ui.activity.MG_HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;

import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import unnamed.ApiConstants;
import unnamed.DraftStorage;
import unnamed.EditorFragment;
import unnamed.JsonListItem;
import unnamed.Sticker;

/**
 * The My designs job: drafts that the editor saved in tbl_re_edit are listed on home's Projects
 * tab, home asks to continue the last one, a design re-opens in the editor and another is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDesignFragmentTest {
    /**
     * Robolectric's application, used for the content resolver, intents, the provider authority
     * and permission grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Runs every main-looper task due within the next two simulated seconds, delayed posts
        // included, and advances the clock. Tests call it after each UI action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * The holder at position must already be laid out, or the lookup returns null. Only the most
     * recent dialog is returned, so no other dialog may open after the click.
     */
    private Dialog openOptions(MyDesignFragment fragment, int position) {
        fragment.listBgImgForMyDesign.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** A draft as the editor keeps it in tbl_re_edit. */
    private int save(String json, String time) {
        // Both timestamps get the same string. Only the relative order of the strings matters to
        // the tests.
        ContentValues values = new ContentValues();
        values.put("json_data", json);
        values.put("created_time", time);
        values.put("updated_time", time);
        // insert returns the new row's Uri, and parseId reads its trailing id. The id is cast to
        // int because the intents carry re_edit_id as an int extra.
        return (int) ContentUris.parseId(app.getContentResolver().insert(MockupGeneratorContentProvider.JSON_DATA_URI, values));
    }

    @Test
    public void savedDesignsAreListedReEditedAndDeleted() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        // Used only at the end, to count the drafts left after the delete.
        DraftStorage storage = new DraftStorage(app);
        save("{\"sample_image\":\"file:///first.jpg\",\"width\":400,\"height\":600}", "2026-12-01 10:00:00");
        // This draft is dated a day later. Re-editing position 0 is expected to carry its id, so
        // the list must show the newest draft first.
        int last = save("{\"sample_image\":\"file:///second.jpg\",\"width\":400,\"height\":600}", "2026-12-02 10:00:00");
        MG_HomeActivity home = Robolectric.buildActivity(MG_HomeActivity.class).setup().get();
        idle();

        home.viewPager.setCurrentItem(3);
        idle();
        // Read only after idling, once the pager has created the page at index 3.
        MyDesignFragment fragment = (MyDesignFragment) home.pagerAdapter.currentFragment;
        assertEquals(2, fragment.bgImageAdapter.getItemCount());

        // Re-edit is expected to start MG_EditActivity with is_my_design 1 and the newest draft's
        // id.
        openOptions(fragment, 0).findViewById(R.id.btnReEdit).performClick();
        idle();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(MG_EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("is_my_design", 0));
        assertEquals(last, edit.getIntExtra("re_edit_id", -1));

        // Delete needs two clicks. The first is on the options dialog; the second is on a
        // confirmation dialog whose button also has the id btnDelete.
        openOptions(fragment, 1).findViewById(R.id.btnDelete).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        idle();
        assertEquals(1, storage.loadAll().size());
        assertEquals(1, fragment.bgImageAdapter.getItemCount());
    }

    @Test
    public void aTemplateFavouritedInSearchIsListedOnProjectsOpenedAndRemoved() throws Exception {
        // The server listens on the port of ApiConstants.BASE_URL and answers the search from
        // files under stubs/data/content. The finally block stops it even when an assertion fails.
        ContentServer server = new ContentServer(URI.create(ApiConstants.BASE_URL).getPort(), Paths.get("stubs/data/content"), 60_000);
        server.start();
        try {
            // EXTRA_FRAGMENT_SIGNUP set to 15 is what brings up the search views used below.
            Intent search = new Intent(app, MG_BaseActivity.class).putExtra("EXTRA_FRAGMENT_SIGNUP", 15);
            MG_BaseActivity searchScreen = Robolectric.buildActivity(MG_BaseActivity.class, search).setup().get();
            idle();
            ((AutoCompleteTextView) searchScreen.findViewById(R.id.searchedTag)).setText("poster");
            searchScreen.findViewById(R.id.search_icon).performClick();
            RecyclerView results = searchScreen.findViewById(R.id.listAllImgByCat);
            // The reply arrives off the main thread, so the loop keeps idling until there are at
            // least two results or 20 real seconds have passed. On timeout the loop just ends, and
            // the next line fails.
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
            // Switches the Projects page to its favourites list, which is then expected to hold
            // the one template.
            fragment.getView().findViewById(R.id.layFavorite).performClick();
            idle();
            assertEquals(1, fragment.favoriteCardList.size());
            RecyclerView favourites = fragment.getView().findViewById(R.id.listAllImage);
            favourites.findViewHolderForAdapterPosition(0).itemView.performClick();
            idle();
            Intent edit = shadowOf(home).getNextStartedActivity();
            assertEquals(MG_EditActivity.class.getName(), edit.getComponent().getClassName());
            // 104 is the id the stub data gives the favourited template.
            assertEquals(104, edit.getIntExtra("json_id", 0));

            // The favourite toggle on the card asks for confirmation, and txtViewRE_Yes accepts
            // it.
            favourites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layFavorite).performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.txtViewRE_Yes).performClick();
            idle();
            // Favourites are kept in the session as a JSON string, and an empty list serialises as
            // "[]".
            assertEquals("[]", com.veldavex.generator.core.session.SessionManager.getInstance().getFavoriteData());
            assertEquals(0, fragment.favoriteCardList.size());
        } finally {
            server.stop();
        }
    }

    /** Runs what the editor's history thread has queued, then what it posted. */
    private static void idle(EditorFragment editor) throws Exception {
        // Waits on an empty task submitted behind the queued work. get throws after 5 seconds, so
        // a stuck executor fails the test instead of hanging it. The idle that follows runs what
        // that work posted to the main thread.
        editor.historyExecutor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        idle();
    }

    private static float[] layerCentre(EditorFragment editor) {
        Sticker layer = editor.stickerView.getAllSticker().get(0);
        // The centre is in the sticker's own coordinates. mapPoints rewrites the array in place
        // through the layer's matrix, giving view coordinates where touches can land.
        float[] point = {layer.getCenter().x, layer.getCenter().y};
        layer.matrix.mapPoints(point);
        return point;
    }

    private EditorFragment editorOf(MG_EditorActivity editor) throws Exception {
        // The fragment is found by its class-name tag. Idling its executor lets its setup finish
        // before the test touches its views.
        EditorFragment fragment = (EditorFragment) editor.getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        idle(fragment);
        return fragment;
    }

    @Test
    public void aDesignLeftWithSaveIsOfferedOnHomeAndReopensInTheEditor() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        ConfigurationInfo gl = new ConfigurationInfo();
        // The device is made to report OpenGL ES 2.0 (major version in the high 16 bits) before
        // the editor screen is built.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        Bundle bundle = new Bundle();
        // A 1080 by 1080 design with a single text layer, parsed by Gson into JsonListItem and
        // passed as a Serializable. is_fresh_card marks it as a new card.
        bundle.putSerializable("json_obj", new Gson().fromJson("{\"width\":1080,\"height\":1080,\"text_json\":[{\"id\":1,"
                + "\"text\":\"Red T-Shirt\",\"xPos\":300,\"yPos\":400,\"angle\":0,\"size\":40,\"color\":\"#000000\"}]}", JsonListItem.class));
        bundle.putBoolean("is_fresh_card", true);
        MG_EditorActivity editorScreen = Robolectric.buildActivity(MG_EditorActivity.class,
                new Intent(app, MG_EditorActivity.class).putExtra("bundle", bundle)).setup().get();
        idle();
        EditorFragment editor = editorOf(editorScreen);
        float[] centre = layerCentre(editor);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN lands on the layer's centre, and MOVE and UP land 60 px to the right, making a
            // horizontal drag of the layer.
            float dx = action == MotionEvent.ACTION_DOWN ? 0 : 60;
            editor.stickerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, centre[0] + dx, centre[1], 0));
        }
        idle(editor);
        // The touch opened the text panel on the layer: the first back closes it. Saving waits for the media permission.
        editorScreen.onBackPressed();
        // The second back press brings up the exit dialog whose save button is clicked below.
        editorScreen.onBackPressed();
        idle();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExitSave).performClick();
        idle();
        // Saving runs through the main looper and then the history executor, so both are drained
        // before checking that the editor finished.
        idle(editor);
        assertTrue(editorScreen.isFinishing());

        MG_HomeActivity home = Robolectric.buildActivity(MG_HomeActivity.class).setup().get();
        idle();
        // The new home's first dialog is the offer to continue the last design.
        // android.R.id.button1 is its positive button.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(MG_EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("is_my_design", 0));
        // The id must match lastEditedItem, the draft that the save just wrote.
        assertEquals((int) home.lastEditedItem.getReEdit_Id(), edit.getIntExtra("re_edit_id", -1));

        MG_EditActivity loader = Robolectric.buildActivity(MG_EditActivity.class, edit).setup().get();
        // MG_EditActivity loads the draft before starting the editor, so the loop idles for up to
        // 10 real seconds. peekNextStartedActivity leaves the intent in place for the get below.
        for (long end = System.currentTimeMillis() + 10_000; shadowOf(loader).peekNextStartedActivity() == null && System.currentTimeMillis() < end; ) {
            idle();
        }
        Intent reopen = shadowOf(loader).getNextStartedActivity();
        EditorFragment reopened = editorOf(Robolectric.buildActivity(MG_EditorActivity.class, reopen).setup().get());
        // The reopened editor gets the same draft id in its bundle and is expected to rebuild the
        // one text layer.
        assertEquals(edit.getIntExtra("re_edit_id", -1), reopen.getBundleExtra("bundle").getInt("re_edit_id"));
        assertEquals(1, reopened.stickerView.getAllSticker().size());
    }
}
