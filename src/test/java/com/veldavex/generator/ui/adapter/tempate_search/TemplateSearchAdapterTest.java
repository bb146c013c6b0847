/*
 * Lays out a one-column list of three sized items plus a row with id -11 at position 3. It puts
 * the adapter on page 2, with refreshing set and loadMoreIdle cleared, then drives it twice. Small
 * scrolls should fire loadMoreCallback, and a click on the row at position 3 should fire
 * loadMoreListener. Both hooks append to one StringBuilder, so each assertion checks which calls
 * happened, their arguments and their order.
 */
package com.veldavex.generator.ui.adapter.tempate_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import unnamed.LoadMoreListener;

/** Paging of the template search results, which the search screen drives. */
@RunWith(RobolectricTestRunner.class)
public class TemplateSearchAdapterTest {
    @Test
    public void nearTheEndAsksOnceForTheNextPageAndTheRetryRowAsksAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ArrayList<JsonListItem> items = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            JsonListItem item = new JsonListItem(id);
            item.setWidth(100);
            item.setHeight(100);
            items.add(item);
        }
        items.add(new JsonListItem(-11));
        TemplateSearchAdapter adapter = new TemplateSearchAdapter(activity, list, new GlideImageLoader(activity), items);
        StringBuilder calls = new StringBuilder();
        adapter.loadMoreCallback = (page, hasNextPage) -> calls.append("more ").append(page).append(' ').append(hasNextPage).append(';');
        adapter.loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMoreRequested(int page) {
                calls.append("retry ").append(page).append(';');
            }

            @Override
            public void setScrollTopVisible(boolean visible) {
            }
        };
        // These fields are set before setAdapter so the first bind already sees them. The expected
        // callback reports this page number, 2.
        adapter.pageNumber = 2;
        adapter.refreshing = true;
        adapter.loadMoreIdle = false;
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        // Two one-pixel scrolls, yet the expected text holds a single "more" entry: the second
        // scroll must not ask again.
        list.scrollBy(0, 1);
        list.scrollBy(0, 1);

        assertEquals("more 2 true;", calls.toString());
        // The test cleared this flag, so true here means the adapter set it back after asking for
        // the page.
        assertTrue(adapter.loadMoreIdle);

        // The retry row must be laid out first, because findViewHolderForAdapterPosition returns
        // null for a row that has no bound holder.
        list.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder retryRow = list.findViewHolderForAdapterPosition(3);
        retryRow.itemView.performClick();
        // The click adds a "retry" entry after the earlier one, still with page 2.
        assertEquals("more 2 true;retry 2;", calls.toString());
    }
}
