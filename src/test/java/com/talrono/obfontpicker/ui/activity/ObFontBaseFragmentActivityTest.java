/*
 * Drives the font picker's toolbar under Robolectric against the content server that
 * ContentServerRule supplies for each test. picker() builds ObFontMainActivity. opened() turns the
 * last started intent into an ObFontBaseFragmentActivity and returns the fragment it hosts.
 * search() chains the two to type and submit a query. Checks that depend on the network poll the
 * main looper in 200 ms steps until a deadline, because results arrive asynchronously.
 */
package com.talrono.obfontpicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.veldavex.generator.R;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import contentserver.ContentServer;
import unnamed.ContentServerRule;
import unnamed.DownloadFontFragment;
import unnamed.FontHowToUseFragment;
import unnamed.FontManager;
import unnamed.FontSearchFragment;
import unnamed.HowToUseMainFragment;

/** The picker's toolbar: search finds the server's font catalogs and downloads a tapped free one; the tutorial opens the how-to pages. */
@RunWith(RobolectricTestRunner.class)
public class ObFontBaseFragmentActivityTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    private ObFontMainActivity picker() {
        return Robolectric.buildActivity(ObFontMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObFontMainActivity.class)).setup().get();
    }

    /** Builds the screen that the activity started last and returns its fragment. */
    private static Fragment opened(android.app.Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ObFontBaseFragmentActivity screen = Robolectric.buildActivity(ObFontBaseFragmentActivity.class, intent).setup().get();
        // Idling runs the pending fragment transaction, so the fragment and its view exist when it
        // is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.fragment;
    }

    /** Opens the picker's search, searches text and returns the result list. */
    private RecyclerView search(String text) {
        ObFontMainActivity picker = picker();
        picker.searchButton.performClick();
        FontSearchFragment search = (FontSearchFragment) opened(picker);
        ((android.widget.TextView) search.requireView().findViewById(R.id.searchFont)).setText(text);
        search.requireView().findViewById(R.id.btnSearchFont).performClick();
        return search.requireView().findViewById(R.id.listAllFont);
    }

    @Test
    public void searchListsTheMatchingCatalog() {
        RecyclerView results = search("mono");
        // Polls for up to 20 s and stops as soon as the adapter exists and has items.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
                && (results.getAdapter() == null || results.getAdapter().getItemCount() == 0); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(results.getAdapter().getItemCount() > 0);
    }

    @Test
    public void aSearchedFreeCatalogIsDownloadedWhenTapped() {
        RecyclerView results = search("display");
        // The file whose appearance marks a finished download of the tapped catalog.
        File font = new File(FontManager.fontFolderPath + "/503/Serif-Bold.ttf");
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !font.exists(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            RecyclerView.ViewHolder first = results.findViewHolderForAdapterPosition(0);
            // Taps again on each pass until the file exists, since the first row may not be laid
            // out or ready on early passes.
            if (first != null && !font.exists()) {
                first.itemView.performClick();
            }
        }
        assertTrue(font.exists());
    }

    @Test
    public void theFreeTabFetchesANewTokenOnceWhenTheServerKeepsAnswering400() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // A separate server that answers every request with 400 and counts the requests in calls.
        HttpServer server = ContentServerRule.answering400(0, calls);
        // Points FontManager at that server, so the free tab's request goes there when the picker
        // is built.
        FontManager.getInstance().setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + ContentServer.API_PATH);
        picker();
        // Runs the full 3 s with no exit condition, so any further requests would be counted.
        for (long end = System.currentTimeMillis() + 3_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        server.stop(0);
        // Exactly two requests arrive: the first, plus one after fetching a new token; repeated
        // 400s don't cause more retries.
        assertEquals(2, calls.get());
    }

    @Test
    public void tutorialOpensTheHowToUsePages() {
        ObFontMainActivity picker = picker();
        picker.tutorialButton.performClick();
        HowToUseMainFragment main = (HowToUseMainFragment) opened(picker);
        main.requireView().findViewById(R.id.imgDownloadNewFont).performClick();
        // Each page is started by the activity hosting main, so opened takes the intent from
        // there.
        assertTrue(opened(main.requireActivity()) instanceof DownloadFontFragment);
        main.requireView().findViewById(R.id.imgInstallYouOwn).performClick();
        Fragment own = opened(main.requireActivity());
        assertTrue(own instanceof FontHowToUseFragment);
        // A non-null view shows that the how-to page inflated its layout.
        assertNotNull(own.getView());
    }
}
