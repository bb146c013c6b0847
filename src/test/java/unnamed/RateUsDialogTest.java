/*
 * Checks when RateUsDialog asks for a rating and what each answer does, using the
 * SharedPreferences file behind the RateUsPrefs singleton. Before each test the singleton is bound
 * to a fresh activity's context and the file is cleared. launches() stores a first-launch time
 * some time ago and counts launches. showFromHome builds a dialog with a recording listener and
 * shows it for type 2. Results are read from the stored rate status, the started store intent and
 * the feedback list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RateUsDialogTest {
    private AppCompatActivity activity;
    private final List<String> feedback = new ArrayList<>();

    @Before
    public void bindPrefs() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        // As MockupGeneratorApplication binds them on start.
        RateUsPrefs prefs = RateUsPrefs.getInstance();
        prefs.context = activity.getApplicationContext();
        prefs.prefs = prefs.context.getSharedPreferences("obrateusdialog", Context.MODE_PRIVATE);
        prefs.editor = prefs.prefs.edit();
        // commit writes at once, so no count, status or time from an earlier test reaches this
        // one.
        prefs.editor.clear().commit();
    }

    private void launches(int count, long firstLaunchMillisAgo) {
        RateUsPrefs prefs = RateUsPrefs.getInstance();
        // The first-launch time is stored as text in DateUtils2's format, set to the given number
        // of milliseconds before now.
        prefs.editor.putString("obrateusdialog_first_launch_time", DateUtils2.dateTimeFormat.format(new Date(System.currentTimeMillis() - firstLaunchMillisAgo))).commit();
        for (int i = 0; i < count; i++) {
            // Each call counts one launch, and the count builds on whatever is already stored.
            prefs.countLaunch();
        }
    }

    private RateUsDialog showFromHome() {
        RateUsDialog.RateConfig config = new RateUsDialog.RateConfig(activity);
        config.ratingName = "Mockup Generator";
        // The store intent checked later must end with this package id.
        config.storeUrl = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        config.listener = new RateUsDialog.RateConfig.Listener() {
            public void onShown() { }
            public void onRateTapped() { }
            public void onHopeClosed() { }
            public void onPositiveRated() { }
            public void onSkipped() { }
            public void onDismissed() { }
            public void onFeedbackSubmitted(String text) { feedback.add(text); }
        };
        RateUsDialog dialog = config.createDialog();
        dialog.showForType(2);
        // Runs anything the dialog posted to the main thread, so isShowing is settled before the
        // caller checks it.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void aLikedAppIsRatedInTheStoreAndNotAskedAgain() {
        // Two launches, the first ten minutes ago, pass both limits that the new-user test probes.
        launches(2, 10 * 60 * 1000L);
        RateUsDialog dialog = showFromHome();
        assertTrue(dialog.isShowing());
        dialog.findViewById(IdRes.dialog_confirm_rating_yes).performClick();
        View rate = dialog.findViewById(IdRes.dialog_rating_btn_rate);
        assertEquals(View.VISIBLE, rate.getVisibility());
        rate.performClick();

        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + activity.getPackageName()));
        assertFalse(dialog.isShowing());
        // Rating in the store stores status 1, after which shouldAskForRating is false.
        assertEquals(1, RateUsPrefs.getInstance().prefs.getInt("obrateusdialog_rate_status", 0));
        assertFalse(dialog.shouldAskForRating());
    }

    @Test
    public void aDislikedAppAsksForFeedbackAndWaitsAWeek() {
        launches(2, 10 * 60 * 1000L);
        RateUsDialog dialog = showFromHome();
        dialog.findViewById(IdRes.dialog_confirm_rating_no).performClick();
        EditText text = dialog.findViewById(IdRes.dialog_rating_feedback);
        assertEquals(View.VISIBLE, text.getVisibility());
        dialog.findViewById(IdRes.dialog_rating_btn_feedback).performClick();
        // With the field empty, the feedback button leaves the dialog open and reports nothing.
        assertTrue("empty feedback keeps the form open", dialog.isShowing());

        // The leading and trailing spaces are trimmed before the text reaches onFeedbackSubmitted,
        // as the next assertion shows.
        text.setText("  Please add more frames  ");
        dialog.findViewById(IdRes.dialog_rating_btn_feedback).performClick();
        assertEquals(List.of("Please add more frames"), feedback);
        assertFalse(dialog.isShowing());
        assertEquals(2, RateUsPrefs.getInstance().prefs.getInt("obrateusdialog_rate_status", 0));
        // A new dialog built over the same preferences reads status 2, so it does not ask again.
        assertFalse(new RateUsDialog.RateConfig(activity).createDialog().shouldAskForRating());
    }

    @Test
    public void aNewUserIsNotAskedBeforeTheSecondLaunchAndFiveMinutes() {
        // One launch alone is not enough, even though the first launch was ten minutes ago.
        launches(1, 10 * 60 * 1000L);
        assertFalse(showFromHome().isShowing());
        // This makes two launches, since the count carries over, but the first-launch time is now
        // only one minute ago.
        launches(1, 60 * 1000L);
        assertFalse(showFromHome().isShowing());
    }

    @Test
    public void anIneligibleTypeSixPromptShowsEverySecondCall() {
        // No launches are counted here. Type 6 stays hidden on the first call and shows on the
        // second.
        RateUsDialog dialog = new RateUsDialog.RateConfig(activity).createDialog();
        dialog.showForType(6);
        assertFalse(dialog.isShowing());
        dialog.showForType(6);
        assertTrue(dialog.isShowing());
    }
}
