/*
 * Seeds the saved font list JSON with one family holding one font, then hosts FontDownloadFragment
 * in a bare activity. The test waits until the fragment's list has rows, lays the list out and
 * taps the first row. It then reads back the activity result the fragment sets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Font picker: a downloaded font tapped in the picker's list goes back to the text panel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FontDownloadFragmentTest {

    /**
     * An empty subclass gives Robolectric a concrete activity built on BaseActivity.
     */
    public static class Host extends BaseActivity {
    }

    @Test
    public void tappedDownloadedFontIsReturnedToTheOpener() throws Exception {
        // Clearing the singleton makes init run against this test's application rather than one
        // left over from an earlier test.
        FontManager.instance = null;
        FontManager.getInstance().init(RuntimeEnvironment.getApplication());
        String fontUrl = "file:///fonts/17122018/Serif-Regular.ttf";
        // The family's catalog_id is the value later expected back as FONT_FAMILY_ID, and font_url
        // is expected back as FONT_PATH.
        PrefsManager.getInstance().setFontListJson("{\"data\":{\"result\":[{\"catalog_id\":17122018,\"name\":\"Serif\","
                + "\"font_list\":[{\"catalog_id\":17122018,\"font_name\":\"Serif Regular\",\"font_file\":\"Serif-Regular.ttf\",\"font_url\":\"" + fontUrl + "\"}]}]}}");

        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        // The theme is set before setup so that the views inflate with the app's theme attributes.
        controller.get().setTheme(R.style.AppTheme);
        Host host = controller.setup().get();
        FontDownloadFragment fragment = new FontDownloadFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.listDownloadFont);
        // The list fills after the fragment is added. This waits up to 100 rounds of 20 ms,
        // pumping the main looper each time.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A RecyclerView creates view holders only when it is measured and laid out, so without
        // this step the lookup below would find no row.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(31122018, shadowOf(host).getResultCode());
        Intent result = shadowOf(host).getResultIntent();
        assertEquals(fontUrl, result.getStringExtra("FONT_PATH"));
        assertEquals(17122018, result.getIntExtra("FONT_FAMILY_ID", -1));
    }
}
