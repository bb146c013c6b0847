/*
 * Holds two view helpers: a context-liveness check passed on to LayoutUtils, and a dp-to-pixel
 * conversion.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public final class ViewSizeUtils {
    public static boolean isContextAlive(Context context) {
        return LayoutUtils.isContextAlive(context);
    }

    /** Density-independent pixels to pixels on this screen. */
    public static float dpToPx(float dp) {
        // Uses the system display density, so 10 dp at density 2.0 gives 20 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
