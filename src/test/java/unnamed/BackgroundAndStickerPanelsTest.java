/*
 * Shows each background or sticker panel in a fresh activity, taps one row of its list or one
 * arrow, and checks the calls the panel makes on the editor callback. A proxy records every call
 * as its method name followed by its arguments. show finds the panel's list and lays it out wide
 * enough for the tapped rows to have view holders. The calls list is an instance field, and JUnit
 * makes a new instance per test, so each test starts with it empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.core.session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The background and sticker panels hand a tapped choice to the editor's callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BackgroundAndStickerPanelsTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Answers null to every call. A call with no arguments is recorded as its name alone, others
     * as the name plus Arrays.toString of the arguments.
     */
    private final EditorCallback editor = (EditorCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{EditorCallback.class}, (proxy, method, args) -> {
                calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                return null;
            });

    private RecyclerView show(Fragment fragment) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // Points the session's preferences at the activity's private file before the panel is
        // created.
        SessionManager.getInstance().preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = findList(fragment.requireView());
        // Measure specs of 0 mean unspecified with size 0. The layout call then gives the list a
        // 4000 by 400 box, so the early rows, positions 1 and 2 included, are laid out and have
        // view holders.
        list.measure(0, 0);
        list.layout(0, 0, 4000, 400);
        return list;
    }

    /**
     * Depth-first search for the first RecyclerView under view, or null.
     */
    private static RecyclerView findList(android.view.View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aTappedPatternBecomesThePatternBackground() {
        TextureFragment2 fragment = new TextureFragment2();
        fragment.listener = editor;
        RecyclerView list = show(fragment);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Row 1 sends texture_1.png from the app's assets, with 3 as the last argument.
        assertEquals("changeBackground[, null, file:///android_asset/texture/texture_1.png, 3]", calls.get(0));
    }

    @Test
    public void aTappedSwatchColoursTheSticker() {
        // Cleared before the panel is shown, so no earlier sticker colour carries into this test.
        AppConstants.stickerColor = "";
        StickerColorFragment fragment = new StickerColorFragment();
        fragment.callback = editor;
        RecyclerView list = show(fragment);

        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        // Row 2 is white; the colour is applied first and the refresh follows.
        assertEquals(Arrays.asList("applyColor[" + Color.WHITE + "]", "refresh"), calls);
    }

    @Test
    public void aTappedSwatchBecomesTheSolidBackground() {
        BackgroundColorFragment fragment = new BackgroundColorFragment();
        fragment.colorListener = editor;
        RecyclerView list = show(fragment);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Row 1 is black, and the selection start is announced before the colour.
        assertEquals(Arrays.asList("onSelectionStart", "onColorSelected[" + Color.BLACK + "]"), calls);
    }

    @Test
    public void theBlurArrowsStepTheBackgroundBlur() {
        BlurOptionsFragment fragment = new BlurOptionsFragment();
        fragment.listener = editor;
        Robolectric.setupActivity(FragmentActivity.class).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        // Starts from progress 10. Each arrow moves it by 2, so right then left sends 12 and then
        // 10.
        fragment.seekBar.setProgress(10);

        fragment.requireView().findViewById(com.veldavex.generator.R.id.btnControlRight).performClick();
        fragment.requireView().findViewById(com.veldavex.generator.R.id.btnControlLeft).performClick();

        assertEquals(Arrays.asList("onBlurChanged[12]", "onBlurChanged[10]"), calls);
        // With progress back at 10, the label reads 5.
        assertEquals("5", fragment.valueText.getText().toString());
    }
}
