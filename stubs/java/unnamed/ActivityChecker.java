// Stand-in for the file picker library's activity check (the library isn't served).
package unnamed;

import android.app.Activity;

/**
 * Stand-in for the file picker library's activity check.
 */
public final class ActivityChecker {
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
