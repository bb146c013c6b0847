/*
 * Drives editor panels on their own, with no editor around them. Each panel's listener is replaced
 * by BackgroundPanelsTest.recorder, which logs every call as a string of the method name and its
 * argument list. BackgroundPanelsTest.show attaches a fragment so that its views exist. Tests
 * check which calls a user action produces, and how the static AppConstants stroke settings
 * change.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.veldavex.generator.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditorPanelsTest {

    @Test
    public void rotationPanelTiltsAboutXAndFlipsThroughTheEditor() {
        List<String> calls = new ArrayList<>();
        RotationTabsFragment tabs = new RotationTabsFragment();
        // The recorder is set before the tabs are shown, and the calls made by the X page end up
        // in this same list, as asserted below.
        tabs.editorState = BackgroundPanelsTest.recorder(calls);
        BackgroundPanelsTest.show(tabs, "tabs");
        assertEquals(Arrays.asList("X", "Y", "Z", "Flip"), tabs.adapter.titles);

        // Page order matches the titles: index 0 is X and index 3 is Flip.
        XRotationFragment x = (XRotationFragment) tabs.adapter.fragments.get(0);
        // Only this first user move is sent, as updateRotation with the value as a float and 1.
        // The repeated 30 and the code-driven -45 produce nothing, and the no-argument call ends
        // the gesture with applyChanges.
        x.onValueChanged(30, true);
        x.onValueChanged(30, true);
        x.onValueChanged(-45, false);
        x.onValueChanged();
        // A value repeated by the ruler, or moved by code, is not sent again.
        assertEquals(Arrays.asList("updateRotation [30.0, 1]", "applyChanges "), calls);

        calls.clear();
        FlipFragment flip = (FlipFragment) tabs.adapter.fragments.get(3);
        BackgroundPanelsTest.show(flip, "flip");
        // A vertical flip goes out as applyStickerChange with 2.0 and 4 and is then committed. The
        // page's own callbacks route through the same recorder.
        flip.requireView().findViewById(R.id.btnFlipVertical).performClick();
        assertEquals(Arrays.asList("applyStickerChange [2.0, 4]", "commitStickerChange "), calls);
    }

    @Test
    public void aZoomPageShownAgainStepsFromTheValueItShows() {
        List<String> calls = new ArrayList<>();
        ZoomControlFragment2 zoom = new ZoomControlFragment2();
        zoom.listener = BackgroundPanelsTest.recorder(calls);
        BackgroundPanelsTest.show(zoom, "zoom");
        // Calls made while the page was being shown are dropped so that only the two steps count.
        calls.clear();
        zoom.onValueChanged(160, true);
        // This is the call a pager makes when the page comes back into view, and it is what resets
        // the value the page shows.
        zoom.setUserVisibleHint(true);
        // The page shows 150 again, so 155 is a step up, as 160 was.
        zoom.onValueChanged(155, true);
        assertEquals(Arrays.asList("onZoomChanged [false]", "onZoomChanged [false]"), calls);
    }

    @Test
    public void strokePagesSwitchAndStyleTheTextStroke() {
        // AppConstants fields are static and outlive a test, so the starting value is set
        // explicitly before the switch is built.
        AppConstants.strokeEnabled = false;
        List<String> calls = new ArrayList<>();
        StrokeSwitchFragment onOff = new StrokeSwitchFragment();
        onOff.callback = BackgroundPanelsTest.recorder(calls);
        BackgroundPanelsTest.show(onOff, "onOff");
        calls.clear();
        // One click turns the static flag on and tells the callback that editing is now enabled.
        onOff.strokeSwitch.performClick();
        assertTrue(AppConstants.strokeEnabled);
        assertEquals(Arrays.asList("setEditingEnabled [true]"), calls);

        calls.clear();
        // Both stroke type flags start at zero so that the later change to strokeDots comes only
        // from the user's choice.
        AppConstants.strokeDash = 0;
        AppConstants.strokeDots = 0;
        StyleFragment style = new StyleFragment();
        style.callback = BackgroundPanelsTest.recorder(calls);
        BackgroundPanelsTest.show(style, "style");
        // Showing the page checks the current type without reporting it.
        assertEquals(0, calls.size());
        // Checking the dots button sets strokeDots to 1, reports type 3 and then commits, in that
        // order.
        style.styleGroup.check(R.id.btnStrokeDots);
        assertEquals(1, AppConstants.strokeDots);
        assertEquals(Arrays.asList("setStrokeType [3]", "commitStickerChange "), calls);
    }
}
