package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Activity;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorPrefsTest {
    @Test
    public void thePickedSolidColourIsKeptForNextTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ColorPrefs.saveSolidColor(activity, Color.MAGENTA);
        assertEquals(Color.MAGENTA, activity.getSharedPreferences("ObColorPicker", 0).getInt("solidColor", ColorPrefs.defaultValue));
    }
}
