/*
 * Wraps two platform calls: requesting drag-and-drop permissions for an activity's drag event, and
 * checking whether cleartext traffic to a domain is permitted.
 */
package unnamed;

import android.app.Activity;
import android.security.NetworkSecurityPolicy;
import android.view.DragEvent;

public final class SystemPolicyUtil {

    public static void requestDragPermissions(Activity a, DragEvent e) {
        a.requestDragAndDropPermissions(e);
    }

    public static boolean isCleartextPermitted(NetworkSecurityPolicy p, String domain) {
        return p.isCleartextTrafficPermitted(domain);
    }
}
