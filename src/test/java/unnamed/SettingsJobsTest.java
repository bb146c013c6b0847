/*
 * Walks the settings screens as a user reaches them, starting from the home menu and following
 * each started activity by building it from the intent the previous one started. openSettings,
 * follow and hosted are the shared path: every test opens settings, then checks the fragment
 * placed in the host container or the intent a tap starts. Time is driven by idling the paused
 * main looper, and waits on work off the main thread also use wall-clock loops. The FileProvider
 * roots are cleared before each test, and pickAndCrop plays both the image picker and the crop
 * result for the feedback form.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.provider.FirebaseInitProvider;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_BaseActivity;
import com.veldavex.generator.ui.activity.MG_HomeActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** Settings and its screens, opened the way the app joins them: home's menu -> MG_BaseActivity code 1. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /** FileProvider keeps each authority's roots in a static map; every test has a new files dir. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reaches the private static field by name through reflection; if the library renamed it,
        // getDeclaredField would throw and every test here would fail in setup.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Shared Robolectric application, used for the package name, the package manager and the cache
     * and files dirs.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        // idleFor moves the looper clock on by two seconds, so tasks posted with a delay up to
        // then also run, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Starts the activity that {@code from} started last, and returns it. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started activity can be
        // followed once; with none started, next is null and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building with the captured intent passes its extras, such as the screen code, to the new
        // activity just as a real start would.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    private MG_BaseActivity openSettings() {
        // The Firebase provider is set up by hand before home starts so that the Firebase calls
        // home makes during setup find an initialised app.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        MG_HomeActivity home = Robolectric.buildActivity(MG_HomeActivity.class).setup().get();
        idle();
        // The menu button starts MG_BaseActivity, which follow then builds.
        home.findViewById(R.id.btnMenu).performClick();
        MG_BaseActivity settings = follow(home, MG_BaseActivity.class);
        assertTrue(hosted(settings) instanceof SettingsFragment);
        return settings;
    }

    private static Fragment hosted(FragmentActivity activity) {
        // Whatever fragment sits in the host container decides which screen an MG_BaseActivity is
        // showing.
        return activity.getSupportFragmentManager().findFragmentById(R.id.layoutFHostFragment);
    }

    @Test
    public void feedbackSendsAnEmailWithTwoImages() throws Exception {
        MG_BaseActivity settings = openSettings();
        // Feedback starts a further MG_BaseActivity, which is built from the intent settings
        // started.
        settings.findViewById(R.id.btnFeedBack).performClick();
        MG_BaseActivity feedbackScreen = follow(settings, MG_BaseActivity.class);
        assertTrue(hosted(feedbackScreen) instanceof FeedbackFragment);
        ((EditText) feedbackScreen.findViewById(R.id.edttx_feedback)).setText("The export is slow");
        pickAndCrop(feedbackScreen, R.id.lay_ref_img1, "one.png");
        pickAndCrop(feedbackScreen, R.id.lay_ref_img2, "two.png");

        // Registers a mail activity for ACTION_SEND_MULTIPLE with type message/rfc822 so that the
        // send intent resolves to an activity in the test's package manager.
        ComponentName gmail = new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivity");
        IntentFilter mailFilter = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
        mailFilter.addCategory(Intent.CATEGORY_DEFAULT);
        mailFilter.addDataType("message/rfc822");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gmail);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gmail, mailFilter);
        feedbackScreen.findViewById(R.id.btn_feedback_submit).performClick();
        // The mail intent is read directly from the started queue, not from inside a chooser.
        Intent mail = shadowOf(feedbackScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("The export is slow"));
        ArrayList<Uri> images = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // One URI per filled image slot: both pickAndCrop calls must have stored a cropped file.
        assertEquals(2, images.size());
        for (Uri image : images) {
            // Each image is handed out through the app's FileProvider authority rather than as a
            // file URI.
            assertEquals("com.veldavex.generator.provider", image.getAuthority());
        }
    }

    @Test
    public void entriesOpenTheirScreensAndLinksAndRestoreFindsNoPurchase() throws Exception {
        MG_BaseActivity settings = openSettings();
        settings.findViewById(R.id.btnShare).performClick();
        // Share starts a chooser; the actual send intent is wrapped in its EXTRA_INTENT.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must end with the store details query for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));

        settings.findViewById(R.id.btnPrivacyPolicy).performClick();
        assertEquals("https://exampleapp.example/privacy-policy/", shadowOf(settings).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.btnVideoTutorial).performClick();
        assertEquals(ApiConstants.VIDEO_TUTORIAL_URL, shadowOf(settings).getNextStartedActivity().getDataString());

        settings.findViewById(R.id.btnAboutUs).performClick();
        assertTrue(hosted(follow(settings, MG_BaseActivity.class)) instanceof AboutUsFragment);
        settings.findViewById(R.id.btnUserGuide).performClick();
        // A server that keeps answering 400: the guide fetches a new token and reloads once.
        AtomicInteger calls = new AtomicInteger();
        // The server is started before the guide screen is followed, so its very first request
        // meets the 400 answer and is counted.
        HttpServer server = ContentServerRule.answering400(URI.create(ApiConstants.BASE_URL).getPort(), calls);
        assertTrue(hosted(follow(settings, MG_BaseActivity.class)) instanceof CategoryListFragment2);
        // Idles for three seconds of wall-clock time so callbacks posted from network threads
        // reach the main looper and the reload can happen.
        for (long end = System.currentTimeMillis() + 3_000; System.currentTimeMillis() < end; ) {
            idle();
        }
        // Stopped with no delay before the count is checked, so the port is released even if the
        // assertion then fails.
        server.stop(0);
        // Two calls mean the first load plus exactly one reload; a repeating reload would give
        // more.
        assertEquals(2, calls.get());

        // No Play service: the manager retries the connection, gives up, and nothing is restored.
        settings.findViewById(R.id.btnRestorePurchse).performClick();
        // Eight seconds of looper time lets the manager's delayed connection retries run until it
        // gives up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // The in-progress flag must be cleared once the connection is given up, and the ad-free
        // state must stay unpaid.
        assertFalse(PurchaseManager.getInstance().purchaseInProgress);
        assertFalse(SessionManager.getInstance().isPurchasedAdFree());
    }

    @Test
    public void notificationSwitchAsksForExactAlarmsAndOpensTheAppsNotificationSettings() {
        // Set before settings opens, so the switch's start-up check sees that exact alarms are not
        // allowed.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        MG_BaseActivity settings = openSettings();
        // Notifications are on, so the switch turns on as settings opens, and asks for exact alarms.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // Tapping the dialog's yes view should start the system request for exact alarms.
        ask.findViewById(R.id.txtViewRE_Yes).performClick();
        Intent exact = shadowOf(settings).getNextStartedActivity();
        assertEquals("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", exact.getAction());
        // The request is scoped to this app through a package: data URI.
        assertEquals("package:" + app.getPackageName(), exact.getDataString());

        View toggle = settings.findViewById(R.id.switchNotification);
        // A raw ACTION_DOWN at (1, 1) with down and event times of 0 is sent to the switch instead
        // of performClick; that touch alone must start the app notification settings.
        toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void twentyTapsOnTheAboutLogoOfferTheCacheDialogWhichTurnsApiCachingOff() {
        MG_BaseActivity settings = openSettings();
        settings.findViewById(R.id.btnAboutUs).performClick();
        MG_BaseActivity about = follow(settings, MG_BaseActivity.class);
        // Taps exactly DISABLE_INTERVAL_TAP_COUNT times, so the dialog appears on reaching that
        // count.
        for (int tap = 0; tap < ApiConstants.DISABLE_INTERVAL_TAP_COUNT; tap++) {
            about.findViewById(R.id.img_logo).performClick();
        }
        idle();
        // The positive button confirms clearing; the idle after it lets posted work store the
        // flags.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming both records is_cache_cleared in the session preferences and turns API
        // caching off.
        assertTrue(SessionManager.getInstance().preferences.getBoolean("is_cache_cleared", false));
        assertFalse(SessionManager.getInstance().isApiCachingEnabled());
    }

    /**
     * Taps an image slot and answers the system picker with a PNG. The crop screen of the served
     * uCrop 2.2.0 can't start (it needs the old support library), so the test answers the crop
     * request as that screen does, with the cropped file.
     */
    private void pickAndCrop(MG_BaseActivity screen, int slot, String name) throws Exception {
        // Writes an 8x8 PNG into the cache dir to act as the picked image.
        File picked = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.findViewById(slot).performClick();
        // The slot tap must start a GET_CONTENT picker for a result.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Answers the picker with the file URI as if the user had chosen that image.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        // The cropped copy is named U_Crop_Image_ plus the picked name in the files dir, which is
        // where the form expects the crop output.
        File cropped = new File(app.getFilesDir(), "U_Crop_Image_" + name);
        Files.copy(picked.toPath(), cropped.toPath());
        // Calls the screen's onActivityResult directly with REQUEST_CROP and the output URI, as
        // the crop screen's result would arrive.
        screen.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        idle();
    }
}
