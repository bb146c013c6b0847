/*
 * Runs a ContentServer on a free port serving stubs/data/content, resets the FontManager
 * singleton, and asks it to download one font given by file name and URL. The listener appends
 * each event to a string. The download helper pumps the main looper until that string ends in
 * fetched or error, or until ten seconds pass. Tests then check the event order, the file under
 * the downloaded catalog id, and the family list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Fonts that a template or text effect names but the font list lacks: FontManager fetches them
 * from the font server, lists them under the downloaded family, and then the caller's next pass
 * finds them by file name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FontManagerTest {
    private ContentServer server;
    private final StringBuilder events = new StringBuilder();
    /**
     * Events are appended with a trailing space only after started, so a whole run reads as
     * "started fetched" or "started error".
     */
    private final FontDownloadListener callback = new FontDownloadListener() {
        @Override
        public void onFontDownloadStarted() {
            events.append("started ");
        }

        @Override
        public void onLoadError() {
            events.append("error");
        }

        @Override
        public void onFontsFetched() {
            events.append("fetched");
        }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port, and baseUrl later gives the address to build
        // font URLs from.
        server = new ContentServer(0, Paths.get("stubs/data/content"), 3_600_000);
        server.start();
        // The singleton keeps font data between tests, so it is cleared before init builds fresh
        // data.
        FontManager.instance = null;
        FontManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void missingTemplateFontIsDownloadedAndListed() {
        download("Serif-Regular.ttf");

        assertEquals("started fetched", events.toString());
        File file = new File(FontManager.fontFolderPath + "/" + FontManager.DOWNLOADED_CATALOG_ID + "/Serif-Regular.ttf");
        assertTrue(file.length() > 0);
        ArrayList<FontFamily2> families = FontManager.getInstance().getFontData().getData().getFontFamily();
        // The downloaded family is read as the last family in the list.
        FontFamily2 family = families.get(families.size() - 1);
        assertEquals("Serif-Regular.ttf", family.getFontList().get(0).getFontFile());
        assertEquals("file://" + file.getAbsolutePath(), family.getFontList().get(0).getFontUrl());
    }

    @Test
    public void fontTheServerLacksFailsTheBatchAndListsNothing() {
        download("Absent.ttf");

        assertEquals("started error", events.toString());
        // Only the one family already present remains: a failed batch adds no downloaded family.
        assertEquals(1, FontManager.getInstance().getFontData().getData().getFontFamily().size());
        assertFalse(new File(FontManager.fontFolderPath + "/" + FontManager.DOWNLOADED_CATALOG_ID + "/Absent.ttf").exists());
    }

    private void download(String fontFile) {
        FontItem font = new FontItem();
        font.setFontFile(fontFile);
        font.setFontName("Text");
        font.setFontUrl(server.baseUrl() + "files/fonts/" + fontFile);
        FontManager.getInstance().downloadFonts(new ArrayList<>(Collections.singletonList(font)), callback);
        // The pattern matches the whole string only when it ends in fetched or error. idleFor
        // moves the looper clock forward 50 ms so delayed posts run, and the sleep gives
        // background work real time.
        for (long end = System.currentTimeMillis() + 10_000; !events.toString().matches(".*(fetched|error)") && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test instead of being ignored.
                throw new AssertionError(e);
            }
        }
    }
}
