/*
 * Checks that the colour picker reads the pixel under its selector, clamping a point outside the
 * bitmap to the nearest edge pixel, and that a requested preview size is kept.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CanvasColorPickerTest {
    @Test
    public void picksThePixelUnderTheSelectorClampedToTheImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(3, 1, Color.argb(40, 0x33, 0x66, 0x99));
        CanvasColorPicker picker = new CanvasColorPicker(activity, bitmap);

        // (120, 9) lies past both edges of the 4 by 2 bitmap, so the pick lands on (3, 1), the
        // bottom-right pixel.
        picker.pickColorAt(120f, 9f);

        assertEquals(Color.argb(40, 0x33, 0x66, 0x99), picker.currentColor);
        // The hex string has ff in the alpha place, while currentColor keeps alpha 40.
        assertEquals("#ff336699", picker.hexColor);

        // A requested preview size stays, within the image's own size.
        CanvasColorPicker big = new CanvasColorPicker(activity, Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888));
        // 120 fits within the 900 by 900 image, so it is kept as is.
        big.setPreviewSize(120);
        assertEquals(120, big.getPreviewHeightWidth());
    }
}
