/*
 * Asks the system, through Activity.requestPermissions, for the given permissions with request
 * code 12345; the activity's permission-result callback receives that code with the reply.
 */
package unnamed;

import android.app.Activity;

public final class PermissionHelper {
    public static void requestPermissions(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 12345);
    }
}
