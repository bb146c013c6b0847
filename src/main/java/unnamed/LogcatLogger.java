package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * Logcat logging under the callers' tags, and small helpers the colour editors share.
 */
public final class LogcatLogger {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    /** Holds a typed colour channel within 0..255. */
    public static int toColorChannel(int value) {
        return Math.max(0, Math.min(255, value));
    }

    public static int clampChannel(int value) {
        return toColorChannel(value);
    }

    public static int toChannelValue(int value) {
        return toColorChannel(value);
    }

    public static int adjustValue(int value) {
        return toColorChannel(value);
    }

    public static int toStoredValue(int value) {
        return toColorChannel(value);
    }

    /** The colour fraction of the way from start to end, each ARGB channel on its own. */
    public static int interpolateInt(float fraction, int start, int end) {
        int color = 0;
        for (int shift = 24; shift >= 0; shift -= 8) {
            int from = (start >> shift) & 0xFF;
            int to = (end >> shift) & 0xFF;
            color |= (Math.round(from + (to - from) * fraction) & 0xFF) << shift;
        }
        return color;
    }

    /** The asset file's text, or "" when it cannot be read. */
    public static String readAsset(Context context, String fileName) {
        return AssetUtils.readAsset(context, fileName);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /** Logs a background remover event (the host's listener takes no analytics). */
    public static void logEvent(String event, String value, BgRemoverListener listener) {
        Log.i("ObBgRemover", event + " " + value);
    }

    /** Logs a shape crop event (the host holds no analytics of its own). */
    public static void trackEvent(String event, String value, SessionStore host) {
        Log.i("ObCShape", event + " " + value);
    }

    public static void logEvent(String event, String value, SessionStore host) {
        trackEvent(event, value, host);
    }

    public static void logClick(String event, String value, SessionStore host) {
        trackEvent(event, value, host);
    }

    public static void logClickEvent(String event, String value, SessionStore host) {
        trackEvent(event, value, host);
    }

    public static void logMenuEvent(String event, String value, SessionStore host) {
        trackEvent(event, value, host);
    }

    public static void logItemClick(String itemId, String fileName, int isFree, String category, SessionStore host) {
        trackEvent(itemId, fileName + " " + isFree + " " + category, host);
    }
}
