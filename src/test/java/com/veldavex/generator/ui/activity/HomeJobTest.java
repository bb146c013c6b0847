/*
 * Walks the home screens from first launch. openHome runs splash, intro and its Get Started button
 * into MG_HomeActivity. Each test then drives one tab's lists and checks their item counts and the
 * intents they start. row waits for a RecyclerView's adapter to reach a position, scrolls there
 * and returns that holder, so counts are read only after the lists have filled.
 */
package com.veldavex.generator.ui.activity;

import static com.veldavex.generator.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.provider.FirebaseInitProvider;
import com.veldavex.generator.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.Category;
import unnamed.CategoryAdapter;
import unnamed.CategoryListFragment;
import unnamed.ContentServerRule;
import unnamed.HomeCategoryAdapter;

/** Job: from the app's start, home's tabs list the stand-in server's templates and open them. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();
    /**
     * The Robolectric application, used by openHome and by the popup lookup in the category test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The first launch: splash, intro, Get Started, home. */
    private MG_HomeActivity openHome() {
        // Registers Firebase's init provider before the splash is built.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        Robolectric.buildActivity(MG_SplashActivity.class).setup();
        // Advances the main looper eleven seconds, after which the splash is expected to have
        // started the intro. That intent is read from the application's started-activity queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        MG_IntroActivity intro = Robolectric.buildActivity(MG_IntroActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Get Started starts home, and its intent builds MG_HomeActivity.
        intro.findViewById(R.id.layGetStart).performClick();
        return Robolectric.buildActivity(MG_HomeActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) throws InterruptedException {
        // Waits until the adapter exists and holds more than position items.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position, 200);
        // Scrolling there and 100 ms of looper time let the row be bound. The method returns null
        // if the row is not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void templateTabSeeMoreOpensTheCatalogTabsAtThatCategory() throws Exception {
        MG_HomeActivity home = openHome();
        RecyclerView categories = home.findViewById(R.id.listAllCategory);
        // The in-house ads row, then Apparel and Posters with their sample cards.
        RecyclerView.ViewHolder posters = row(categories, 2);
        assertEquals(3, categories.getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) posters.itemView.findViewById(R.id.listAllMyDesign)).getAdapter().getItemCount());
        // See all starts MG_MainActivity. Rebuilt from that intent, it shows two tabs with the
        // second one, index 1, selected.
        posters.itemView.findViewById(R.id.btnSeeAllMyDesign).performClick();

        Intent catalog = shadowOf(home).getNextStartedActivity();
        assertEquals(MG_MainActivity.class.getName(), catalog.getComponent().getClassName());
        MG_MainActivity main = Robolectric.buildActivity(MG_MainActivity.class, catalog).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void createTabSeeAllListsTheFeaturedTemplates() throws Exception {
        MG_HomeActivity home = openHome();
        // The Create button switches home to the featured lists read below.
        home.findViewById(R.id.create).performClick();
        RecyclerView featured = home.findViewById(R.id.recycler_featured_lay);
        row(featured, 2);
        // The two featured templates, then the "view all" card.
        assertEquals(3, featured.getAdapter().getItemCount());
        // The collections row holds the Create tab's featured catalogs alone (Apparel), then its "more" card.
        RecyclerView collections = home.findViewById(R.id.recycler_lay_collection);
        row(collections, 1);
        assertEquals(2, collections.getAdapter().getItemCount());
        // View all starts an activity whose EXTRA_FRAGMENT_SIGNUP extra is 12. MG_BaseActivity
        // built from that intent lists five templates.
        home.findViewById(R.id.btn_view_all).performClick();

        Intent all = shadowOf(home).getNextStartedActivity();
        assertEquals(12, all.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        MG_BaseActivity base = Robolectric.buildActivity(MG_BaseActivity.class, all).setup().get();
        RecyclerView templates = base.findViewById(R.id.recycler_all_featured_lay_img);
        row(templates, 0);
        assertEquals(5, templates.getAdapter().getItemCount());
    }

    @Test
    public void categoryTabSearchesSortsAndOpensACategory() throws Exception {
        MG_HomeActivity home = openHome();
        home.findViewById(R.id.category).performClick();
        // The Category tab's view comes from the first CategoryListFragment among home's
        // fragments.
        View tab = home.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof CategoryListFragment).findFirst().get().getView();
        EditText search = tab.findViewById(R.id.searchIP);
        RecyclerView grid = tab.findViewById(R.id.listAllCategory);
        row(grid, 1);
        // A query that matches nothing shows the empty view, and clearing the query brings back
        // both categories.
        search.setText("zzz");
        assertEquals(View.VISIBLE, tab.findViewById(R.id.emptyView).getVisibility());
        search.setText("");
        assertEquals(2, grid.getAdapter().getItemCount());

        home.findViewById(R.id.btnFilter).performClick();
        // The filter button opens a popup. Its Z to A option reorders the grid so Posters comes
        // first.
        PopupWindow sort = shadowOf(app).getLatestPopupWindow();
        sort.getContentView().findViewById(R.id.txt_op_sort_ZA).performClick();
        RecyclerView.ViewHolder first = row(grid, 0);
        assertEquals("Posters", ((TextView) first.itemView.findViewById(R.id.categoryName)).getText().toString());
        first.itemView.performClick();
        Intent catalog = shadowOf(home).getNextStartedActivity();
        assertEquals(MG_MainActivity.class.getName(), catalog.getComponent().getClassName());
        // Tapping Posters opens MG_MainActivity with catalog_id 12.
        assertEquals(12, catalog.getIntExtra("catalog_id", 0));
    }

    @Test
    public void templateTabBindsANativeAdRowAndCategoryCardsWithoutAName() throws Exception {
        MG_HomeActivity home = openHome();
        RecyclerView feed = home.findViewById(R.id.listAllCategory);
        row(feed, 2);
        HomeCategoryAdapter adapter = (HomeCategoryAdapter) feed.getAdapter();
        // A Category with id -22 appended at index 3 must bind as a native ad row. row waits for
        // the adapter to hold four items.
        adapter.items.add(new Category(-22));
        adapter.notifyItemInserted(3);
        assertTrue(row(feed, 3) instanceof HomeCategoryAdapter.NativeAdViewHolder);

        // A CategoryAdapter built with null as its second argument and a single Category(7), which
        // has no name, is bound by hand. Its card must still get a click listener.
        CategoryAdapter cards = new CategoryAdapter(home, null, new ArrayList<>(List.of(new Category(7))));
        RecyclerView.ViewHolder card = cards.onCreateViewHolder(feed, 0);
        cards.onBindViewHolder(card, 0);
        assertTrue(card.itemView.hasOnClickListeners());
    }
}
