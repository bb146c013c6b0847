/*
 * Runs a category sync against the server started by the rule and checks what ends up in the
 * session's preferences. The static callback is set before the fetch so that its outcome, "ok" or
 * the error text, can be caught. The main looper is then idled until the outcome arrives, since
 * the responses are delivered there.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.veldavex.generator.core.session.SessionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The Template tab's category sync against the content server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CategorySyncTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void withoutTokenLogsInThenStoresTheTemplateCategories() {
        AtomicReference<String> result = new AtomicReference<>();
        CategorySyncManager.categoryCallback = new CategoryCallback() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onError(String error) {
                result.set(error);
            }
        };
        new CategorySyncManager(RuntimeEnvironment.getApplication()).fetchCategoriesIfIdle();
        // Gives up after 20 seconds; result then stays null and the first assertion fails.
        long end = System.currentTimeMillis() + 20_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("ok", result.get());
        // A session token exists afterwards, so the sync logged in first.
        assertFalse(SessionManager.getInstance().getSessionToken().isEmpty());
        // The stored list holds the template categories Apparel and Posters but not Stickers.
        String categories = SessionManager.getInstance().preferences.getString("all_category_sync", "");
        assertTrue(categories, categories.contains("Apparel") && categories.contains("Posters"));
        assertFalse(categories, categories.contains("Stickers"));
        assertTrue(SessionManager.getInstance().preferences.getString("category_with_sample_sync", "").contains("Red T-Shirt"));

        // A manager whose activity is gone queues nothing, so it leaves the next fetch free to run.
        new CategorySyncManager(Robolectric.buildActivity(Activity.class).setup().destroy().get()).fetchCategoriesIfIdle();
        assertFalse(CategorySyncManager.categoryFetchInProgress);
    }
}
