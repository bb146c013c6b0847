/*
 * Checks the more-apps screen against a local ads server built from stubs/data/inhouseads/ads.json
 * and mounted under three host names on port 443. showsAndReports wires the preference and
 * analytics singletons to the test application and builds ObAdsMainActivity. It waits for the
 * featured fragment's first-five list and lays the list out so a row exists. It then taps that row
 * and checks both the started store intent and the install report the server recorded.
 */
package com.talrono.obinhouseads.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import contentserver.ExampleHosts;
import inhouseads.AdsServer;
import unnamed.AppInstallAnalytics;
import unnamed.AppPreferences;
import unnamed.FeaturedAdsFragment;
import unnamed.R;

/** "More apps": the featured tab lists the ads server's advertises and reports an install click. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObAdsMainActivityTest {
    /**
     * Spins the main looper until done holds or 20 s pass; either way it returns, leaving the
     * assertions to fail on timeout.
     */
    private static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void featuredAdsAreListedAndATapIsReportedAsAnInstallClick() throws Exception {
        AdsServer ads = new AdsServer(Paths.get("stubs/data/inhouseads/ads.json"));
        ExampleHosts hosts = new ExampleHosts().mount("ads-api.example", ads).mount("ads-server.example", ads).mount("ads.example", ads);
        hosts.start(443);
        try {
            showsAndReports(ads);
        } finally {
            hosts.stop();
        }
    }

    private void showsAndReports(AdsServer ads) {
        // As MockupGeneratorApplication binds them on start.
        Application app = RuntimeEnvironment.getApplication();
        // Mode 0 is MODE_PRIVATE; the editor is taken from the same preferences so that writes
        // land there.
        AppPreferences.getInstance().preferences = app.getSharedPreferences("obinhouseads", 0);
        AppPreferences.getInstance().editor = AppPreferences.getInstance().preferences.edit();
        AppInstallAnalytics.getInstance().context = app;

        ObAdsMainActivity activity = Robolectric.buildActivity(ObAdsMainActivity.class, new Intent()).setup().get();
        FeaturedAdsFragment featured = (FeaturedAdsFragment) activity.adapter.fragments.get(0);
        until(() -> featured.firstFiveItems != null && !featured.firstFiveItems.isEmpty());
        // The data file yields two featured ads.
        assertEquals(2, featured.firstFiveItems.size());

        RecyclerView list = featured.firstFiveList;
        // RecyclerView creates rows only after measure and layout; an exact 1080x400 size leaves
        // room for the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        View first = list.getChildAt(0);
        assertEquals("Photo Collage", ((TextView) first.findViewById(R.id.txtFirstFiveName)).getText().toString());

        first.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The tap starts an activity whose data string points at the tapped app.
        assertTrue(store.getDataString().contains("example.collage"));
        // The install report is sent asynchronously, so the test waits until the server records
        // it; its ads_id must match the tapped ad.
        until(() -> !ads.installs.isEmpty());
        assertEquals(101, ads.installs.get(0).get("ads_id").getAsInt());
    }
}
