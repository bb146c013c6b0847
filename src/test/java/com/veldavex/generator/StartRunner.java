package com.veldavex.generator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import contentserver.ContentServer;
import contentserver.ExampleHosts;
import remoteconfig.RemoteConfigServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/**
 * The start command (README): Robolectric plays the host. It starts the manifest's launcher
 * activity with the real Application, runs the main looper (through the splash timer), follows
 * each activity that a screen starts, and for each screen prints the activity's name and its
 * visible views, and writes a PNG of it to target/screens. The content server's stand-in (and
 * Firebase's, whose Remote Config names the update versions) runs on this machine first, where
 * the run's settings (pom: content.server.url, jdk.net.hosts.file) point the app. Conscrypt stays
 * out: Firebase's background HTTPS would load the JDK's TLS classes through it, fail, and leave
 * TLS broken for the rest of the run. Not a test: surefire runs it only when it is named
 * (-Dtest=StartRunner).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = PlayUpdates.class, instrumentedPackages = "com.google.android.play.core.appupdate")
public class StartRunner {
    private static final int MAX_SCREENS = Integer.getInteger("start.screens", 6);
    private static final int WAIT_SECONDS = Integer.getInteger("start.wait", 15);
    /** Ids of views to tap, in turn, on a screen that starts nothing by itself (-Dstart.tap=a,b). */
    private static final List<String> TAPS = new java.util.ArrayList<>(java.util.Arrays.asList(System.getProperty("start.tap", "").split(",")));

    private static ContentServer server;
    private static ExampleHosts hosts;

    @BeforeClass
    public static void startServers() throws Exception {
        int port = URI.create(System.getProperty("content.server.url")).getPort();
        server = new ContentServer(port, Paths.get("stubs/data/content"), 3_600_000);
        server.start();
        RemoteConfigServer firebase = new RemoteConfigServer(Paths.get("stubs/data/remoteconfig.properties"));
        hosts = new ExampleHosts().mount("backend.example", server.handler()).mount("content.example", server.handler())
                .mount("firebaseinstallations.googleapis.com", firebase).mount("firebaseremoteconfig.googleapis.com", firebase);
        hosts.start(443);
    }

    @AfterClass
    public static void stopServers() {
        hosts.stop();
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // As at a process start, the manifest's providers are created (FirebaseInitProvider
        // starts Firebase there).
        for (ProviderInfo provider : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(intent, 0);
        intent.setClassName(context, launchers.get(0).activityInfo.name);
        File out = new File("target/screens");
        out.mkdirs();
        for (int screen = 1; screen <= MAX_SCREENS && intent != null; screen++) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            Activity activity = controller.get();
            Intent next = null;
            for (int second = 0; second < WAIT_SECONDS && next == null; second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                next = shadowOf(activity).getNextStartedActivity();
            }
            // Replies of the stand-ins come in real time while the looper's clock jumps: let the
            // ones under way land and lay out before the screen is shown.
            for (int tenth = 0; tenth < 10; tenth++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            print(screen, activity, out);
            if (PlayUpdates.play != null && PlayUpdates.play.isImmediateFlowVisible()) {
                System.out.println("  Play: the immediate update flow is shown");
            }
            int tapId = TAPS.isEmpty() ? 0 : activity.getResources().getIdentifier(TAPS.get(0), "id", activity.getPackageName());
            if (next == null && tapId != 0 && activity.findViewById(tapId) != null) {
                System.out.println("  tap: " + TAPS.remove(0));
                activity.findViewById(tapId).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                next = shadowOf(activity).getNextStartedActivity();
            }
            intent = next != null && next.getComponent() != null ? next : null;
            if (next != null && next.getComponent() == null) {
                System.out.println("started outside the app: " + next);
            }
        }
    }

    private static void print(int screen, Activity activity, File out) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + screen + ": " + activity.getClass().getName());
        describe(root, "  ");
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(out, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  picture: " + png.getPath());
    }

    private static void describe(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException unnamed) {
                id = String.valueOf(view.getId());
            }
        }
        boolean shown = !id.isEmpty() || view instanceof TextView;
        if (shown) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + (id.isEmpty() ? "-" : id) + " " + view.getClass().getSimpleName() + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), shown ? indent + "  " : indent);
            }
        }
    }
}
