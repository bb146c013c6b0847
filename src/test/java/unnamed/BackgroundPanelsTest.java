/*
 * Checks three background panels: the pattern size slider, the pattern list's selection mark and
 * the scale buttons. Each panel is added to a fresh activity under a tag, and its editor calls are
 * captured by a recording proxy. Results are read both from those calls and from the shared
 * AppConstants values, which each test sets first so it does not depend on earlier runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.veldavex.generator.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackgroundPanelsTest {

    /** Records every editor callback as "name arg, arg, ...". */
    static EditorCallback recorder(List<String> calls) {
        // Each entry is the method name, a space, then Arrays.toString of the arguments, or
        // nothing when there are none. Every call returns null.
        return (EditorCallback) Proxy.newProxyInstance(EditorCallback.class.getClassLoader(), new Class<?>[]{EditorCallback.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + " " + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
    }

    static void show(Fragment fragment, String tag) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, tag).commitNow();
    }

    @Test
    public void patternSizeStopsSetTheLevelAndTellTheEditor() {
        AppConstants.patternSizeLevel = 1;
        List<String> calls = new ArrayList<>();
        PatternSizeFragment fragment = new PatternSizeFragment();
        fragment.listener = recorder(calls);
        show(fragment, "patternSize");
        // Drops whatever the panel sent while being shown, so only the slider's own call is
        // counted.
        calls.clear();

        // Progress 75 moves the level from 1 to 4 and sends 3 under the tag patternSize.
        fragment.sizeSeekBar.setProgress(75);
        assertEquals(4, AppConstants.patternSizeLevel);
        assertEquals(Arrays.asList("onOptionChanged [-1, null, patternSize, 3]"), calls);

        // Between stops nothing changes.
        fragment.sizeSeekBar.setProgress(60);
        assertEquals(4, AppConstants.patternSizeLevel);
        // Still only the one call from progress 75.
        assertEquals(1, calls.size());
    }

    @Test
    public void aTappedPatternStaysMarkedWhenTheListRebinds() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ArrayList<CatalogModel.ImageItem> items = new ArrayList<>();
        items.add(new Gson().fromJson("{\"img_id\":\"7\",\"original_img\":\"https://content.example/p7.png\"}", CatalogModel.ImageItem.class));
        // One pattern parsed from JSON with Gson; an empty DataStore implementation is enough for
        // binding.
        PatternAdapter adapter = new PatternAdapter(new GlideImageLoader(activity), items, new DataStore() {});
        PatternAdapter.PatternViewHolder row = (PatternAdapter.PatternViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        // Tapping the card marks the pattern, and binding the same row again must leave the mark
        // visible.
        row.cardMain.performClick();
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.selectedIcon.getVisibility());
    }

    @Test
    public void aScaleOptionIsStoredAndSentOnlyWithAListener() {
        AppConstants.backgroundScaleType = 0;
        BackgroundScaleFragment fragment = new BackgroundScaleFragment();
        show(fragment, "scale");
        // With no scaleListener set, a tap leaves backgroundScaleType at 0 and sends nothing.
        fragment.requireView().findViewById(R.id.btnScaleCenter).performClick();
        assertEquals(0, AppConstants.backgroundScaleType);

        List<String> calls = new ArrayList<>();
        fragment.scaleListener = recorder(calls);
        // Once a listener is present, the top-right button stores 8 and passes the same value to
        // setBackgroundScale.
        fragment.requireView().findViewById(R.id.btnScaleTopRight).performClick();
        assertEquals(8, AppConstants.backgroundScaleType);
        assertEquals(Arrays.asList("setBackgroundScale [8]"), calls);
    }
}
