package com.veldavex.generator.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.veldavex.generator.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.play.core.install.model.AppUpdateType;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.veldavex.generator.PlayUpdates;
import com.veldavex.generator.R;
import com.veldavex.generator.core.reminder.broadcastreceiver.AlarmReceiver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlarmManager;

import contentserver.ExampleHosts;
import remoteconfig.RemoteConfigServer;

import java.io.File;
import java.nio.file.Paths;
import java.time.Duration;

import unnamed.AppUpdateChecker;
import unnamed.RemoteConfigHolder;

/**
 * The start job: a first launch goes from the splash to the intro, whose Get Started opens home;
 * a later launch goes straight to home, which picks the update flow that Remote Config (its
 * stand-in, over the JDK's TLS: Conscrypt off) names. The splash schedules the reminder alarm, which shows the
 * reminder notification when it goes off.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = PlayUpdates.class, instrumentedPackages = "com.google.android.play.core.appupdate")
public class MG_SplashActivityTest {
    private static final ExampleHosts firebase = new ExampleHosts();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Firebase's stand-in runs before the app, whose start fetches Remote Config. */
    @BeforeClass
    public static void startFirebase() throws Exception {
        RemoteConfigServer server = new RemoteConfigServer(Paths.get("stubs/data/remoteconfig.properties"));
        firebase.mount("firebaseinstallations.googleapis.com", server).mount("firebaseremoteconfig.googleapis.com", server).start(443);
    }

    @AfterClass
    public static void stopFirebase() {
        firebase.stop();
    }

    private Intent launchSplash(long seconds) {
        Robolectric.buildActivity(MG_SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsIntroLaterLaunchOpensHomeAndTheReminderFires() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");

        Intent first = launchSplash(11);
        assertEquals(MG_IntroActivity.class.getName(), first.getComponent().getClassName());
        MG_IntroActivity intro = Robolectric.buildActivity(MG_IntroActivity.class, first).setup().get();
        // The intro plays its video from the copy of the bundled asset.
        assertTrue(new File(Uri.parse(intro.videoPath).getPath()).length() > 0);
        intro.findViewById(R.id.layGetStart).performClick();
        assertEquals(MG_HomeActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        Intent later = launchSplash(6);
        assertEquals(MG_HomeActivity.class.getName(), later.getComponent().getClassName());
        // The start's Remote Config fetch reaches the stand-in, whose data file names a forced
        // update above the app's version code: once it has landed, home asks Play for the
        // immediate update flow, which Play (its fake, offering version 24) shows.
        FirebaseRemoteConfig remoteConfig = RemoteConfigHolder.getInstance().remoteConfig;
        waitFor(() -> remoteConfig.getDouble("update_force_version_code") != 0, 200);
        MG_HomeActivity home = Robolectric.buildActivity(MG_HomeActivity.class, later).setup().get();
        assertEquals(AppUpdateType.IMMEDIATE, AppUpdateChecker.getInstance().updateType);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(PlayUpdates.play.isImmediateFlowVisible());
        assertEquals(4, home.viewPager.getAdapter().getCount());

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        PendingIntent reminder = shadowOf(alarmManager).peekNextScheduledAlarm().operation;
        assertEquals(333, shadowOf(reminder).getRequestCode());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(reminder).getSavedIntent().getComponent().getClassName());
        reminder.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notificationManager).getNotification(AlarmReceiver.NOTIFICATION_ID));
    }
}
