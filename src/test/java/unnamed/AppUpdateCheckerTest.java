/*
 * Tests the update prompt in two flows. The first wires the checker singleton to a
 * FakeAppUpdateManager and walks a flexible update through acceptance, download start and
 * completion, searching the window's views for the install offer after each step. The second runs
 * the checker's own check, with priorities set on the singleton and the Play classes shadowed by
 * PlayUpdates. After each step that triggers Play callbacks, the main looper is idled so the
 * callbacks are delivered before the assertions.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.veldavex.generator.PlayUpdates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The update prompt: once Play has downloaded a flexible update, a snackbar offers to install it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpdateCheckerTest {

    /**
     * Depth-first search from view for the first TextView whose text equals text; returns null
     * when none matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aDownloadedUpdateIsOfferedForInstall() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppUpdateChecker checker = AppUpdateChecker.getInstance();
        checker.activity = activity;
        FakeAppUpdateManager play = new FakeAppUpdateManager(activity);
        checker.appUpdateManager = play;
        // Registered by hand so the fake's install-state changes reach the checker's listener.
        play.registerListener(checker.installStateListener);
        play.setUpdateAvailable(2);
        // Starts the flexible flow from the fake's reported info, so the accept and download steps
        // that follow apply to it.
        play.startUpdateFlowForResult(play.getAppUpdateInfo().getResult(), AppUpdateType.FLEXIBLE, activity, AppUpdateChecker.REQUEST_CODE);
        play.userAcceptsUpdate();
        play.downloadStarts();
        ShadowLooper.idleMainLooper();
        assertNull("nothing is offered while downloading", find(activity.getWindow().getDecorView(), "INSTALL"));

        play.downloadCompletes();
        ShadowLooper.idleMainLooper();
        // The install message and its INSTALL action appear only after the download completes.
        assertNotNull(find(activity.getWindow().getDecorView(), checker.installMessage));
        TextView install = find(activity.getWindow().getDecorView(), "INSTALL");
        assertFalse(play.isInstallSplashScreenVisible());
        // Tapping INSTALL makes the checker start the install, which the fake reports as its
        // install splash.
        install.performClick();
        assertTrue(play.isInstallSplashScreenVisible());
    }

    /** Home's check with a recommended version (22) above the app's (18) and no forced one. */
    @Test
    @Config(shadows = PlayUpdates.class, instrumentedPackages = "com.google.android.play.core.appupdate")
    public void aRecommendedUpdateOpensTheFlexibleFlow() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppUpdateChecker checker = AppUpdateChecker.getInstance();
        checker.updatePriority = 18;
        checker.immediateThreshold = 0;
        checker.flexibleThreshold = 22;
        // Runs the checker's real check; the outcome is then read from PlayUpdates.play.
        checker.checkForUpdate(activity, AppUpdateChecker.REQUEST_CODE);
        // Lets the update-info callback run before the dialog is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(PlayUpdates.play.isConfirmationDialogVisible());
    }
}
