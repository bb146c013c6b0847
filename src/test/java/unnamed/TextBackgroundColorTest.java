/*
 * Checks the text background colour page: the red background colour set before the fragment starts
 * is marked in its list, and tapping white sends white to the editor callback through applyColor
 * and moves the selection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.veldavex.generator.core.session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextBackgroundColorTest {
    @Test
    public void marksTheLayersBackgroundAndHandsATappedSwatchToTheEditor() {
        List<Object> applied = new ArrayList<>();
        // The proxy records the first argument of applyColor calls made with four arguments; every
        // other callback is ignored and returns null.
        EditorCallback editor = (EditorCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{EditorCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("applyColor") && args.length == 4) {
                        applied.add(args[0]);
                    }
                    return null;
                });
        // As the application's start does.
        Application app = RuntimeEnvironment.getApplication();
        // The session needs its preferences before the fragment reads them.
        SessionManager.getInstance().preferences = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // The static background colour is set before the fragment is created, so the list opens
        // with red marked.
        AppConstants.bgColor = Color.parseColor("#F44336");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ColorPickerFragment2 fragment = new ColorPickerFragment2();
        fragment.editorCallback = editor;
        // commitNow adds the fragment synchronously, so its views and list exist on return.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // colorList holds int colours, so the lookup uses a parsed int rather than a hex string.
        int red = fragment.colorList.indexOf(Color.parseColor("#F44336"));
        assertEquals(red, fragment.adapter.selectedPosition);

        int white = fragment.colorList.indexOf(Color.WHITE);
        // Scrolls to the top and lays the list out at 1080x200 so that white's view holder is
        // bound; an unbound position would give a null holder.
        fragment.recyclerView.scrollToPosition(0);
        fragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        fragment.recyclerView.layout(0, 0, 1080, 200);
        fragment.recyclerView.findViewHolderForAdapterPosition(white).itemView.performClick();

        // Exactly one four-argument applyColor call, carrying white.
        assertEquals(List.of(Color.WHITE), applied);
        assertEquals(white, fragment.adapter.selectedPosition);
    }
}
