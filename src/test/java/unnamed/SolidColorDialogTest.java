/*
 * Checks the solid colour dialog on a bare activity: a colour set before showing is marked in the
 * swatch list and preview, and a tapped swatch is reported through the listener's onShapeSelected
 * when Save is tapped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SolidColorDialogTest {
    @Test
    public void marksTheStartColourAndReportsTheTappedSwatchOnSave() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener write the reported colour where the test
        // can read it.
        final int[] picked = {0};
        ShapeCallbacks dialog = new ShapeCallbacks(activity, ShapeCallbacks.lightThemeRes);
        dialog.callback = new ShapeCallbacks.ShapeListener() {
            public void onShapeCancelled() {
            }

            public void onShapeReady() {
            }

            public void onShapeSelected(int color, String hex) {
                picked[0] = color;
            }
        };
        // selectedColor is set after initialize and before show, and the assertions below show
        // that it is this value the shown dialog marks.
        dialog.initialize();
        dialog.selectedColor = Color.parseColor("#2196F3");
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        // The adapter's selection index must match the position of the start colour's hex string
        // in colorList, and the preview must be painted with that colour.
        assertEquals(dialog.colorList.indexOf("#2196F3"), dialog.colorAdapter.selectedPosition);
        assertEquals(Color.parseColor("#2196F3"), ((ColorDrawable) dialog.colorPreviewView.getBackground()).getColor());

        int red = dialog.colorList.indexOf("#F44336");
        // Taps the red swatch's row; only the Save tap that follows reports it.
        dialog.colorRecyclerView.findViewHolderForAdapterPosition(red).itemView.performClick();
        dialog.findViewById(R.id.btnSave).performClick();

        assertEquals(Color.parseColor("#F44336"), picked[0]);
        // After the tap the adapter's selection has moved to the red swatch.
        assertEquals(red, dialog.colorAdapter.selectedPosition);
    }
}
