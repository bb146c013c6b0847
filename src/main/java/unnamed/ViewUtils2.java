/*
 * Holds two static helpers: one turns a 0–100 percentage into a two-digit hex alpha string, and
 * the other checks whether a Context can still be used.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class ViewUtils2 {
    public static String toHexAlpha(double d) {
        // The percentage is scaled to 0–255 and rounded: 50 gives 127.5, rounded to 128, which is
        // "80", and 2 gives 5, padded to "05". Inputs above 100 give more than two digits.
        String hexString = Long.toHexString(Math.round((d * 255.0d) / 100.0d));
        if (hexString.length() == 1) {
            return BuilderUtils.concat("0", hexString);
        }
        return hexString;
    }

    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        // Non-activity contexts, such as the application context, always count as alive.
        return true;
    }
}
