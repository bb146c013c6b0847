/*
 * Marks an activity to be shown above the lock screen.
 */
package unnamed;

import android.app.Activity;

public final class LockScreenUtils {
    public static void setShowOverLockScreen(Activity activity) {
        activity.setShowWhenLocked(true);
    }
}
