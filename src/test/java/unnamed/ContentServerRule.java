package unnamed;

import org.junit.rules.ExternalResource;

import java.net.URI;
import java.nio.file.Paths;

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
}
