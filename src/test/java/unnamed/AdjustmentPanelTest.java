/*
 * Taps the contrast panel's right arrow once and checks what reaches the editor and what the panel
 * shows. A dynamic proxy implements EditorCallback and records each onAdjustmentChanged call. The
 * stored contrast is set before the panel is added, so the single step starts from a known value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.veldavex.generator.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdjustmentPanelTest {
    @Test
    public void aContrastStepReachesTheEditorWithItsValue() {
        List<String> calls = new ArrayList<>();
        // Answers null to every call and records only onAdjustmentChanged, as its first and second
        // arguments joined by a space.
        EditorCallback editor = (EditorCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{EditorCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onAdjustmentChanged")) calls.add(args[0] + " " + args[1]);
                    return null;
                });
        // The value the step starts from: one tap right from 50 sends 51.
        AppConstants.contrast = 50;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContrastFragment fragment = new ContrastFragment();
        fragment.listener = editor;
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.requireView().findViewById(R.id.btnControlRight).performClick();

        assertEquals(List.of("51 Contrast"), calls);
        // The label reads 1, not the 51 sent to the editor.
        assertEquals("1", fragment.valueText.getText().toString());
    }
}
