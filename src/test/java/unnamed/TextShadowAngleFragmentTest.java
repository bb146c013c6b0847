/*
 * Checks that clicking the angle page's top, bottom, left and right arrows, in that order, reports
 * shadow directions 1, 2, 3 and 4 to the editor callback. A reflective proxy stands in for the
 * callback and records only the direction argument. The fragment is committed into a Robolectric
 * activity so its view exists, and the recorded clicks are then checked as one ordered list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.veldavex.generator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Text shadow: the angle page's arrows move the shadow, each in its own direction. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextShadowAngleFragmentTest {

    @Test
    public void arrowsReportTheirShadowDirection() {
        List<Integer> directions = new ArrayList<>();
        TextShadowAngleFragment fragment = new TextShadowAngleFragment();
        // The proxy returns null for every method, so any callback method with a primitive return
        // type would throw NullPointerException if the fragment called it.
        fragment.listener = (EditorCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{EditorCallback.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onShadowDirectionChanged")) {
                        directions.add((Integer) args[0]);
                    }
                    return null;
                });
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment synchronously, so requireView below already has the
        // inflated arrows.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        for (int id : new int[]{R.id.btnControlTop, R.id.btnControlBottom, R.id.btnControlLeft, R.id.btnControlRight}) {
            fragment.requireView().findViewById(id).performClick();
        }

        // The list's order ties each arrow to its number: top 1, bottom 2, left 3, right 4.
        assertEquals(Arrays.asList(1, 2, 3, 4), directions);
    }
}
