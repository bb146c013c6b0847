package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFragmentTest {
    public static class Panel extends BaseFragment3 {
    }

    @Test
    public void aPanelKnowsItsHostWhileAttachedAndShowsOneProgressDialog() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Panel panel = new Panel();
        host.getSupportFragmentManager().beginTransaction().add(panel, "panel").commitNow();
        assertSame(host, panel.activity);
        assertSame(host, panel.hostActivity);

        panel.showProgressBarWithoutHide("Loading");
        assertTrue(panel.progressDialog.isShowing());
        panel.hideProgressBar();
        assertFalse(panel.progressDialog.isShowing());

        host.getSupportFragmentManager().beginTransaction().remove(panel).commitNow();
        assertNull(panel.activity);
    }
}
