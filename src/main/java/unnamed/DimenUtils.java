/*
 * Converts dp to pixels with the device density, and reads the screen's pixel width and height
 * from an activity's display metrics.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Density and screen size helpers.
 */
public final class DimenUtils {

    public static float dpToPx(float dp) {
        // Reads the system resources, so no context is needed and the result is the device's
        // density, not an activity's own configuration.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Width in pixels as the activity's resources report it; the height helper below works the
     * same way.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
