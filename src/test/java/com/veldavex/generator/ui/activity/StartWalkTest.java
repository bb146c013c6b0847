/*
 * Drives the app by synthetic touches from the splash through the intro, home's tabs and buttons,
 * a template row's See All and first card, the template loader and each editor tool. After each
 * step it runs check on the window shown. check collects every visible clickable view and records
 * a fault when a view has no size, lies outside the area within the system bars, or a hit test at
 * its centre lands outside it. Views scrolled out of a list or pager are skipped. touch and check
 * append to one shared faults list, and the single assertion at the end reports them all together.
 */
package com.veldavex.generator.ui.activity;

import static com.veldavex.generator.MainLooper.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.provider.FirebaseInitProvider;
import com.veldavex.generator.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.CategoryWithSampleFragment;
import unnamed.ContentServerRule;

/**
 * Walk: on a 360x740 dp phone, from the first screen by touches at the centre of each control, every screen
 * within three touches of the start shows its clickable controls with a size, on the screen, and reached by a
 * touch at their centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWalkTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by touch and check in the order they find problems; each entry starts with the
     * screen's name and names the control.
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void eachScreenNearTheStartShowsItsControlsOnTheScreenWhereATouchReachesThem() throws Exception {
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.POST_NOTIFICATIONS");
        // Sets up the Firebase init provider under the app's authority before the first screen is
        // built.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        Activity splash = Robolectric.buildActivity(MG_SplashActivity.class).setup().get();
        check("splash", splash.getWindow());
        // Moves the main looper's clock on 11 s, so the splash's delayed work runs and the splash
        // starts the intro.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Activity intro = next("splash", splash);
        check("intro", intro.getWindow());
        touch("intro", intro.getWindow(), intro.findViewById(R.id.layGetStart));
        Activity home = next("intro", intro);
        RecyclerView rows = home.findViewById(R.id.listAllCategory);
        // Waits until the category list has more than one row, so that check looks at a filled
        // list rather than an empty one.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1, 200);
        check("home", home.getWindow());
        // All four tabs are touched on the same home window; each check covers the page that tab
        // brings up.
        for (int tab : new int[] {R.id.create, R.id.category, R.id.projects, R.id.template}) {
            touch("home", home.getWindow(), home.findViewById(tab));
            // The condition never holds, so the call only lets the screen settle for its full
            // limit before the check.
            waitFor(() -> false, 10);
            check("home tab " + name(home.findViewById(tab)), home.getWindow());
        }
        for (int button : new int[] {R.id.btnSearch, R.id.btnMenu, R.id.btnMoreApp}) {
            touch("home", home.getWindow(), home.findViewById(button));
            // next consumes home's started intent, so each button's check sees only the screen
            // that button opened.
            Activity opened = next("home", home);
            waitFor(() -> false, 10);
            check(name(home.findViewById(button)) + " screen", opened.getWindow());
        }
        // The Apparel row's first template card opens the template loader, which hands the template to the editor.
        RecyclerView templates = ((MG_HomeActivity) home).getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof CategoryWithSampleFragment).findFirst().get().getView().findViewById(R.id.listAllCategory);
        // Row 1's holder is null until the list has bound and laid it out.
        waitFor(() -> templates.findViewHolderForAdapterPosition(1) != null, 200);
        View apparel = templates.findViewHolderForAdapterPosition(1).itemView;
        touch("home", home.getWindow(), apparel.findViewById(R.id.btnSeeAllMyDesign));
        Activity catalog = next("home", home);
        waitFor(() -> false, 10);
        check("catalog", catalog.getWindow());
        RecyclerView cards = apparel.findViewById(R.id.listAllMyDesign);
        // Home's window still takes touches after the catalog was built; the first card of the
        // Apparel row's inner list is touched.
        touch("home", home.getWindow(), cards.getChildAt(0));
        Activity loader = next("home", home);
        check("template loader", loader.getWindow());
        // peek leaves the loader's start in the queue, so next can still take it once the loader
        // has handed off.
        waitFor(() -> shadowOf(loader).peekNextStartedActivity() != null, 200);
        Activity editor = next("template loader", loader);
        waitFor(() -> false, 10);
        check("editor", editor.getWindow());
        for (int tool : new int[] {R.id.btnEditorText, R.id.btnEditorSticker, R.id.btnEditorBackground, R.id.btnEditorLayers,
                R.id.btnEditorRotate, R.id.btnEditorZoom, R.id.btnEditorOpacity, R.id.btnEditorFlip, R.id.btnEditorCopy, R.id.btnEditorDelete}) {
            touch("editor", editor.getWindow(), editor.findViewById(tool));
            // getNextStartedActivity consumes the intent, so each tool sees only a screen that it
            // started itself; when a tool starts a screen, that screen is checked instead of the
            // editor.
            Intent started = shadowOf(editor).getNextStartedActivity();
            String after = "editor after " + name(editor.findViewById(tool));
            check(after, (started == null ? editor
                    : Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get()).getWindow());
            // A tool that opens a dialog (Text's entry dialog): its window too, then it closes.
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog may be one that an earlier tool left, so only a dialog still
            // showing is checked.
            if (dialog != null && dialog.isShowing()) {
                check(after + ", its dialog", dialog.getWindow());
                dialog.dismiss();
            }
        }
        // The message joins every recorded fault, one per line, so a single failure lists them
        // all.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** The activity that the screen started, set up as the app starts it. */
    private static Activity next(String screen, Activity activity) throws Exception {
        // A null intent means the screen started nothing; the assertion names that screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(screen + " started no screen", intent);
        // Building with the started intent passes its extras; setup runs create, start, resume and
        // makes the screen visible.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** A touch, DOWN then UP, at the centre of the view on the screen, dispatched through the activity. */
    private void touch(String screen, Window window, View view) {
        // As a user scrolls a list to bring the control into view first.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // Lets the scroll that requestRectangleOnScreen asked for take effect before the view's
        // place is measured.
        shadowOf(Looper.getMainLooper()).idle();
        Rect place = onScreen(view);
        // An empty rectangle is recorded as a fault, but the touch is still sent, to the
        // rectangle's corner.
        if (place.isEmpty()) {
            faults.add(screen + ": " + name(view) + " can't be touched, it is " + view.getWidth() + "x" + view.getHeight() + " px");
        }
        // Both events share this down time, so the UP ends the gesture that the DOWN began; each
        // event takes its own event time.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, SystemClock.uptimeMillis(), action, place.exactCenterX(), place.exactCenterY(), 0);
            // Going through the window's callback, the activity, sends the touch along the path a
            // real touch takes before the view tree gets it.
            window.getCallback().dispatchTouchEvent(event);
            event.recycle();
        }
        // The frames that follow the touch: a pager's smooth scroll moves on as each frame draws.
        View root = window.getDecorView();
        // Forty frames of 16 ms each draw the decor and move the clock about 640 ms in all; each
        // draw lets a running scroll compute its next step.
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            root.draw(frame);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Each shown clickable view: more than 0 px, on the screen (off the bars), and a touch at its centre reaches it. */
    private void check(String screen, Window window) {
        View root = window.getDecorView();
        WindowInsets insets = root.getRootWindowInsets();
        // The insets are null when the decor has none yet; Insets.NONE then makes the whole decor
        // count as screen.
        Insets bars = insets == null ? Insets.NONE : insets.getInsets(WindowInsets.Type.systemBars());
        // For example, a 1080x2220 decor with a 63 px top bar and a 126 px bottom bar gives
        // (0,63,1080,2094).
        Rect screenArea = new Rect(bars.left, bars.top, root.getWidth() - bars.right, root.getHeight() - bars.bottom);
        List<View> controls = new ArrayList<>();
        collect(root, controls);
        for (View control : controls) {
            String where = screen + ": " + name(control);
            Rect place = onScreen(control);
            // room widens place to at least 1x1, so a zero-sized control can still be found inside
            // or outside its list: (10,20,10,20) becomes (10,20,11,21).
            Rect room = new Rect(place.left, place.top, place.left + Math.max(place.width(), 1), place.top + Math.max(place.height(), 1));
            // Walks the ancestors up to the decor; each scrolling one clips place to its visible
            // part, and a control lying wholly outside one is skipped.
            for (View parent = (View) control.getParent(); parent != root; parent = (View) parent.getParent()) {
                if (scrolls(parent)) {
                    Rect shown = onScreen(parent);
                    place.intersect(shown);
                    if (!room.intersect(shown)) {
                        room.setEmpty();
                        break;
                    }
                }
            }
            if (room.isEmpty()) {
                continue; // scrolled out of its list or pager
            }
            // Size is checked only after the scroll skip, so a zero-sized control is faulted only
            // when it lies inside its lists.
            if (control.getWidth() <= 0 || control.getHeight() <= 0) {
                faults.add(where + " is " + control.getWidth() + "x" + control.getHeight() + " px");
                continue;
            }
            // contains needs the whole visible part to fit, so a control that reaches under a bar
            // is faulted.
            if (!screenArea.contains(place)) {
                faults.add(where + " lies at " + place.toShortString() + ", off the screen " + screenArea.toShortString());
                continue;
            }
            View hit = hit(root, place.centerX(), place.centerY());
            View reached = hit;
            // Climbs from the hit view; reaching the control means the touch landed on it or on
            // one of its descendants, which still reaches it.
            while (reached != null && reached != control) {
                reached = reached.getParent() instanceof View ? (View) reached.getParent() : null;
            }
            if (reached == null) {
                faults.add(where + " at " + place.toShortString() + " is covered: a touch at its centre reaches " + (hit == null ? "nothing" : name(hit)));
            }
        }
    }

    private static void collect(View view, List<View> controls) {
        // Only the view's own visibility flag is read; a view that is not visible is dropped
        // together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A clickable group is added and its children are still visited, so nested clickables are
        // checked too.
        if (view.isClickable()) {
            controls.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), controls);
            }
        }
    }

    /** The view that takes a touch at (x, y): the topmost clickable or scrolling view there, as a ViewGroup dispatches it. */
    private static View hit(View view, int x, int y) {
        // A group not holding the point returns null without looking at its children, so a child
        // drawn outside its parent's bounds is never found.
        if (view.getVisibility() != View.VISIBLE || !onScreen(view).contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.add(((ViewGroup) view).getChildAt(i));
            }
            // The sort is stable, so children with equal Z keep their drawing order; walking from
            // the end tries the topmost child first.
            children.sort(Comparator.comparing(View::getZ));
            for (int i = children.size() - 1; i >= 0; i--) {
                View hit = hit(children.get(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        // A view with a touch listener takes the touch too (a snackbar, a canvas).
        return view.isClickable() || view.isLongClickable() || scrolls(view) || shadowOf(view).getOnTouchListener() != null ? view : null;
    }

    /** A list, pager or scroll view: it takes a drag, and what lies outside it is scrolled out, not off the screen. */
    private static boolean scrolls(View view) {
        // Used both to clip places in check and, in hit, to let a scroller take a touch that none
        // of its children takes.
        return view instanceof RecyclerView || view instanceof ViewPager || view instanceof ScrollView || view instanceof NestedScrollView
                || view instanceof HorizontalScrollView;
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        // Window coordinates, the same frame as the decor-based screen area and the touch events.
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static String name(View view) {
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for an id made in code; the view then goes by its
                // class and any text it shows.
                return view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException unnamed) {
                // an id made in code
            }
        }
        return view.getClass().getSimpleName() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
    }
}
