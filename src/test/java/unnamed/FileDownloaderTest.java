/*
 * Serves a fixed 10,000-byte body and a 404 from a local JDK HttpServer, then runs a DownloadTask
 * against each path. Outcome collects the task's callbacks: onClear marks the file as saved,
 * onUpdate keeps the error state and onResult records progress. The download helper polls while
 * draining the Robolectric main looper, so callbacks posted to the main thread get delivered. It
 * stops on success, on error, or after about five seconds.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The file downloader that fonts and templates come through: a queued DownloadTask runs FileDownloader. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileDownloaderTest {
    /**
     * JUnit creates a fresh temporary directory for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    /**
     * Filled in startServer with i * 31 cut to a byte, so the content varies from byte to byte.
     * For example, i = 9 gives 279, which is stored as 23.
     */
    private final byte[] body = new byte[10_000];
    private String base;

    @Before
    public void startServer() throws Exception {
        // Runs before each test, ahead of the first DownloadTask the test creates.
        DownloaderInitializer.initDownloader();
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31);
        }
        // Port 0 lets the system pick a free port, which is read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/fonts/Serif.ttf", exchange -> {
            // A known Content-Length lets the final progress report the full size as totalBytes,
            // which the first test checks.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/fonts/missing.ttf", exchange -> {
            // A length of -1 tells HttpServer the response has no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Zero means the server closes at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Implements both callback interfaces so that one object can gather the whole outcome of a
     * task.
     */
    private static final class Outcome implements UpdateCallback, ResultListener {
        boolean saved;
        FontFilterState error;
        final List<DownloadProgress> progress = new ArrayList<>();

        @Override
        public void onClear() {
            saved = true;
        }

        @Override
        public void onUpdate(FontFilterState fontFilterState) {
            error = fontFilterState;
        }

        @Override
        public void onResult(DownloadProgress p) {
            progress.add(p);
        }
    }

    /**
     * At most 250 rounds of 20 ms, about five seconds. The final idle delivers anything posted
     * after the loop has ended.
     */
    private Outcome download(String path, File dir) throws InterruptedException {
        Outcome outcome = new Outcome();
        // DownloadInfo takes the URL, the target directory and the file name to save under.
        DownloadTask task = new DownloadTask(new DownloadInfo(base + path, dir.getPath(), "font.ttf"));
        task.progressListener = outcome;
        task.start(outcome);
        for (int i = 0; i < 250 && !outcome.saved && outcome.error == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return outcome;
    }

    @Test
    public void fileIsSavedUnderItsNameWithProgress() throws Exception {
        // The nested directory is not created beforehand, so the saved file appearing there shows
        // the download creates it.
        File dir = new File(folder.getRoot(), "fonts/17122018");
        Outcome outcome = download("/fonts/Serif.ttf", dir);

        assertTrue(outcome.saved);
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "font.ttf").toPath()));
        // No font.ttf.temp file may be left behind once the download is saved.
        assertFalse(new File(dir, "font.ttf.temp").exists());
        DownloadProgress last = outcome.progress.get(outcome.progress.size() - 1);
        assertEquals(body.length, last.currentBytes);
        assertEquals(body.length, last.totalBytes);
    }

    @Test
    public void serverErrorIsReportedWithItsHeadersAndNoFile() throws Exception {
        File dir = folder.newFolder("fonts");
        Outcome outcome = download("/fonts/missing.ttf", dir);

        assertFalse(outcome.saved);
        assertNotNull(outcome.error);
        // A 404 is reported through onUpdate with isEnabled set and fontsByCategory filled, and it
        // never reaches onClear.
        assertTrue(outcome.error.isEnabled);
        assertNotNull(outcome.error.fontsByCategory);
        assertFalse(new File(dir, "font.ttf").exists());
    }
}
