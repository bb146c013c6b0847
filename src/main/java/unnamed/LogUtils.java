package unnamed;

import android.util.Log;

/**
 * Logcat logging for the session and HTTP helpers.
 */
public final class LogUtils {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String message, Throwable error) {
        Log.w("LogUtils", message, error);
    }
}
