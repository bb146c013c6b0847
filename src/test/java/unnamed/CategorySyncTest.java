package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.veldavex.generator.core.session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import contentserver.ContentServer;

/** The Template tab's category sync against the content server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategorySyncTest {
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = new ContentServer(URI.create(ApiConstants.BASE_URL).getPort(), Paths.get("stubs/data/content"), 60_000);
        server.start();
        // As the application's start does.
        Application app = RuntimeEnvironment.getApplication();
        SessionManager.getInstance().preferences = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        SessionManager.getInstance().preferencesEditor = SessionManager.getInstance().preferences.edit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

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
        long end = System.currentTimeMillis() + 20_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("ok", result.get());
        assertFalse(SessionManager.getInstance().getSessionToken().isEmpty());
        String categories = SessionManager.getInstance().preferences.getString("all_category_sync", "");
        assertTrue(categories, categories.contains("Apparel") && categories.contains("Posters"));
        assertFalse(categories, categories.contains("Stickers"));
        assertTrue(SessionManager.getInstance().preferences.getString("category_with_sample_sync", "").contains("Red T-Shirt"));
    }
}
