/*
 * Checks that tapping a swatch on the solid colour page applies that colour to the text once,
 * stores it as the shared text colour, and frames only the tapped swatch with a foreground. The
 * recycler is measured and laid out by hand at 1080 by 300 so its view holders exist under
 * Robolectric. After the click the main looper is drained and the list laid out again, so rebound
 * holders are checked before the frames are compared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Text colour: a swatch of the text panel's solid colour page colours the text and is framed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextSolidColorTest {

    @Test
    public void tappedSwatchColoursTheTextAndIsFramed() {
        List<Integer> applied = new ArrayList<>();
        SolidColorFragment fragment = new SolidColorFragment();
        fragment.callback = (EditorCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{EditorCallback.class},
                (proxy, method, args) -> {
                    // Only the one-argument applyColor call is recorded, so other callback traffic
                    // does not reach the list.
                    if (method.getName().equals("applyColor") && args.length == 1) {
                        applied.add((Integer) args[0]);
                    }
                    return null;
                });
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.colorList;
        // Without an explicit measure and layout the list has no size and creates no holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);

        // colors.json lists black, white, then red.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Runs any work the click queued on the main looper before the list is laid out again.
        shadowOf(Looper.getMainLooper()).idle();
        // Laying out again lets the changed selection reach the holders' frames.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);

        assertEquals(List.of(Color.parseColor("#F44336")), applied);
        assertEquals(Color.parseColor("#F44336"), AppConstants.textColor);
        // The tapped red swatch at position 2 has a foreground frame, while the white one at
        // position 1 has none.
        assertNotNull(((FrameLayout) list.findViewHolderForAdapterPosition(2).itemView).getForeground());
        assertNull(((FrameLayout) list.findViewHolderForAdapterPosition(1).itemView).getForeground());
    }
}
