/*
 * Checks that the text panel's theme strip passes a tapped theme's text sticker to the editor and
 * that the none card reports the clear action. Only applyTextTheme and onTextThemeNone are logged,
 * a theme by its colour. The fragment is attached, the main looper drained, and the list laid out
 * at a fixed size so its holders exist before three items are expected.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Text theme: the text panel's theme strip hands a tapped theme's text JSON to the editor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextThemeStripTest {

    @Test
    public void themeTileAppliesItsTextJsonAndNoneTileClearsIt() {
        List<String> calls = new ArrayList<>();
        ThemeFragment fragment = new ThemeFragment();
        fragment.editorCallback = (EditorCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{EditorCallback.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("applyTextTheme")) {
                        // The theme is logged by its colour, which tells the bundled themes apart.
                        calls.add("theme " + ((TextSticker2) args[0]).getColor());
                    } else if (method.getName().equals("onTextThemeNone")) {
                        calls.add("none");
                    }
                    return null;
                });
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Draining the looper first lets work posted after attach finish before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.themeList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);

        // Position 0 holds the add and none actions, then one tile per bundled theme.
        assertEquals(3, fragment.adapter.getItemCount());
        // The action item holds both the add and none cards, so the none card is found by id
        // instead of clicking the whole item.
        View noneTile = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardNone);
        // Position 2 is the second bundled theme, whose colour is #E91E63.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        noneTile.performClick();

        // The log order shows the theme tap reached the editor before the none tap.
        assertEquals(List.of("theme #E91E63", "none"), calls);
    }
}
