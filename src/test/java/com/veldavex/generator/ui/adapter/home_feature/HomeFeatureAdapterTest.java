/*
 * Builds a two-column staggered list in a bare Activity and hands the real HomeFeatureAdapter five
 * sized items, two of them with id -22, at positions 1 and 3. The main looper is drained so the
 * first layout runs, then the list scrolls to the end so every row is bound. The ids are then read
 * back from the same ArrayList the adapter was given, so the assertion expects the adapter to edit
 * the caller's list in place.
 */
package com.veldavex.generator.ui.adapter.home_feature;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import unnamed.GlideImageLoader;
import unnamed.JsonListItem;

/** The home feed's ad rows: only the one at position 1 may hold an ad; the others leave the feed. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeatureAdapterTest {
    @Test
    public void adRowsOtherThanTheSecondAreRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ArrayList<JsonListItem> items = new ArrayList<>();
        for (int id : new int[]{1, -22, 2, -22, 3}) {
            JsonListItem item = new JsonListItem(id);
            item.setWidth(100);
            item.setHeight(100);
            items.add(item);
        }
        list.setAdapter(new HomeFeatureAdapter(activity, list, new GlideImageLoader(activity), items));
        // Runs the layout pass that setAdapter posted, so rows exist before the scroll.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 4 is the last item, so the rows below the first screen are bound too.
        list.scrollToPosition(items.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder ids = new StringBuilder();
        for (JsonListItem item : items) {
            ids.append(item.getJsonId()).append(' ');
        }
        // From 1 -22 2 -22 3, only the -22 at position 3 is expected to go. The trailing space
        // comes from the loop appending one after every id.
        assertEquals("1 -22 2 3 ", ids.toString());
    }
}
