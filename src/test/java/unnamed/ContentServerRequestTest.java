/*
 * Sends requests through GsonRequest and the app's request queue to a local content server and
 * checks the replies. The server is started once for the class, on the port named by the
 * content.server.url property, and a free port is chosen when the property is absent. send queues
 * one request and runs the main looper until Volley delivers either a parsed response or an error
 * into a shared slot. Tests get a guest session token first and pass it as a Bearer header on
 * catalog page requests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.android.volley.DefaultRetryPolicy;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import contentserver.ContentServer;
import contentserver.ExampleHosts;

/** Requests through GsonRequest and the app's queue to the content server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentServerRequestTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // ApiConstants reads the property once per process: the run sets it (surefire's argLine)
        // before any test loads the app, and the server takes its port.
        if (System.getProperty("content.server.url") == null) {
            // Binding port 0 makes the system pick a free port; the socket is closed at once so
            // the server can take the port.
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("content.server.url", "http://127.0.0.1:" + socket.getLocalPort() + ContentServer.API_PATH);
            }
        }
        // Reads the port back from the property, whichever way it was set.
        int port = URI.create(System.getProperty("content.server.url")).getPort();
        // Token lifetime of 60_000 ms; the stale-token test lowers it and then restores it.
        server = new ContentServer(port, Paths.get("stubs/data/content"), 60_000);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Sends the request through the app's queue and runs the main looper until it is answered. */
    private static <T> Object send(String url, String body, Class<T> type, String token) {
        // Success and error both land here, so the caller casts to the type it expects. Null means
        // no reply came within 20 seconds.
        AtomicReference<Object> reply = new AtomicReference<>();
        HashMap<String, String> headers = new HashMap<>();
        if (token != null) {
            headers.put("Authorization", "Bearer " + token);
        }
        RequestQueueHolder queue = RequestQueueHolder.getInstance(RuntimeEnvironment.getApplication());
        GsonRequest<T> request = new GsonRequest<>(url, body, type, headers, reply::set, reply::set);
        // No caching and a retry policy with 0 retries, so a failure such as a 401 comes back
        // without another attempt.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.REQUEST_TIMEOUT, 0, 1f));
        queue.addToRequestQueue(request);
        long end = System.currentTimeMillis() + 20_000;
        // Volley delivers on the main looper, which Robolectric does not run by itself, so the
        // looper is idled until a reply arrives or 20 seconds pass.
        while (reply.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply.get();
    }

    private static String sessionToken() {
        return sessionToken(ApiConstants.SESSION_TOKEN_URL);
    }

    private static String sessionToken(String url) {
        // The login takes an empty JSON object and no token.
        SessionResponse session = (SessionResponse) send(url, "{}", SessionResponse.class, null);
        return session.getResponse().getSessionToken();
    }

    private static String catalogPage(int page) {
        // Catalog 21 with one item per page: page 1 returns image 201 and page 2 returns image
        // 202.
        CatalogRequest catalogRequest = new CatalogRequest();
        catalogRequest.setCatalogId(21);
        catalogRequest.setPage(page);
        catalogRequest.setItemCount(1);
        return new com.google.gson.Gson().toJson(catalogRequest);
    }

    @Test
    public void sessionTokenThenCatalogPage() {
        String token = sessionToken();
        assertTrue(token.length() > 0);

        ImageListResponse first = (ImageListResponse) send(ApiConstants.CATALOG_IMAGES_URL, catalogPage(1), ImageListResponse.class, token);
        assertEquals(1, first.getResponse().getImageList().size());
        assertEquals(Integer.valueOf(201), first.getResponse().getImageList().get(0).getImgId());

        ImageListResponse second = (ImageListResponse) send(ApiConstants.CATALOG_IMAGES_URL, catalogPage(2), ImageListResponse.class, token);
        assertEquals(Integer.valueOf(202), second.getResponse().getImageList().get(0).getImgId());
    }

    @Test
    public void staleTokenGives401WithNewTokenAndRetrySucceeds() {
        String stale = sessionToken();
        // A lifetime of 0 makes the token just issued count as expired on its next use.
        server.setTokenLifetimeMs(0);
        try {
            Object error = send(ApiConstants.CATALOG_IMAGES_URL, catalogPage(1), ImageListResponse.class, stale);
            ApiError apiError = (ApiError) error;
            assertEquals(Integer.valueOf(401), apiError.getCode());
            // On a 401, the error's cause carries a new token.
            String fresh = apiError.getErrCause();
            assertNotEquals("", fresh);
            assertNotEquals(stale, fresh);
            server.setTokenLifetimeMs(60_000);
            // As the callers do on a 401: the cause is the new token and the request goes again.
            ImageListResponse retried = (ImageListResponse) send(ApiConstants.CATALOG_IMAGES_URL, catalogPage(1), ImageListResponse.class, fresh);
            assertEquals(Integer.valueOf(201), retried.getResponse().getImageList().get(0).getImgId());
        } finally {
            // Restores the lifetime even when an assertion above fails, so later tests using the
            // shared server keep valid tokens.
            server.setTokenLifetimeMs(60_000);
        }
    }

    @Test
    public void fullyWrittenHostReachesTheStandIn() throws Exception {
        // The shape-crop screens name https://backend.example/... in full: the run's hosts file
        // and ExampleHosts bring them here.
        ExampleHosts hosts = new ExampleHosts().mount("backend.example", server.handler());
        // Routes the fully written host to this server's handler on port 443 for the length of the
        // test.
        hosts.start(443);
        try {
            String token = sessionToken("https://backend.example/api/public/api/doLoginForGuest");
            ImageListResponse page = (ImageListResponse) send("https://backend.example/api/public/api/getImagesByCatalogId", catalogPage(1), ImageListResponse.class, token);
            assertEquals(Integer.valueOf(201), page.getResponse().getImageList().get(0).getImgId());
        } finally {
            hosts.stop();
        }
    }
}
