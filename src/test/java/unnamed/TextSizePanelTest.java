/*
 * Verifies the Size page. With the shared text size at 20 it shows "20", and one tap on the right
 * arrow sends 21 to the editor, then the adjustment-finished call. The tap also updates the shared
 * size and shows "21". The proxy logs every callback method name plus its first argument, so the
 * assertion fixes which calls happen and their order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.veldavex.generator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Text size: the Size page shows the selected text's size and a step sends the new size to the editor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextSizePanelTest {

    @Test
    public void stepUpSendsTheNextSizeAndCommits() {
        List<String> calls = new ArrayList<>();
        // The shared size is set before the fragment is attached so the first value it shows is
        // known.
        AppConstants.textSize = 20f;
        FontSizeFragment fragment = new FontSizeFragment();
        fragment.editorListener = (EditorCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{EditorCallback.class},
                (proxy, method, args) -> {
                    // args is null for a call without arguments, such as onAdjustmentFinished,
                    // which is then logged by name alone; a float 21f prints as "21.0".
                    calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
                });
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("20", fragment.valueText.getText().toString());

        fragment.getView().findViewById(R.id.btnControlRight).performClick();

        // 20 plus one step gives 21, sent as the size before the commit call.
        assertEquals(List.of("setTextSize 21.0", "onAdjustmentFinished"), calls);
        assertEquals(21f, AppConstants.textSize, 0f);
        // A whole-number size is shown without decimals, 21f as "21".
        assertEquals("21", ((TextView) fragment.getView().findViewById(R.id.txtValue)).getText().toString());
    }
}
