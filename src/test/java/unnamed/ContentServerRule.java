/*
 * A JUnit rule that starts a content server before each test and stops it afterwards, plus a
 * factory for a bare HTTP server that fails every call except the guest login. The rule's server
 * takes its port from ApiConstants.BASE_URL, so the app's requests reach it unchanged.
 */
package unnamed;

import org.junit.rules.ExternalResource;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import contentserver.ContentServer;

/** Runs the content server's stand-in for one test, on the port the app's base URL names. */
public class ContentServerRule extends ExternalResource {
    private ContentServer server;

    @Override
    protected void before() throws Exception {
        server = new ContentServer(URI.create(ApiConstants.BASE_URL).getPort(), Paths.get("stubs/data/content"), 60_000);
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** A server that logs a guest in and answers every other call with code 400, counting those calls. */
    public static HttpServer answering400(int port, AtomicInteger calls) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ContentServer.API_PATH, exchange -> {
            // Only paths ending in doLoginForGuest count as the login, which gets session token
            // "t".
            boolean login = exchange.getRequestURI().getPath().endsWith("doLoginForGuest");
            byte[] body = (login ? "{\"code\":200,\"message\":\"\",\"cause\":\"\",\"data\":{\"session_token\":\"t\"}}"
                    : "{\"code\":400,\"message\":\"Bad request\",\"cause\":\"\",\"data\":{}}").getBytes(StandardCharsets.UTF_8);
            // Login calls are not counted.
            if (!login) {
                calls.incrementAndGet();
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The HTTP status is always 200; the 400 appears only in the code field of the JSON
            // body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
