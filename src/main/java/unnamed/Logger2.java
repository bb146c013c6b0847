package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Debug-log hooks (their messages are gone, so the no-argument calls log nothing), the network
 * check, and small checks and hashes the HTTP helpers share.
 */
public final class Logger2 {

    public static void log() {
    }

    public static void w() {
    }

    public static void trace() {
    }

    public static void debug() {
    }

    public static void release() {
    }

    public static void printLog() {
    }

    public static void printE() {
    }

    public static void logDebug() {
    }

    public static void flush() {
    }


    /** True when the device has a connected network; the app context comes from DeviceInfo. */
    /** True while ads may show (AdsManager.adsEnabled); gates the lists' native-ad rows. */
    public static boolean isAdsEnabled() {
        return AdsManager.getInstance().adsEnabled;
    }

    public static boolean isNetworkAvailable() {
        Context context = DeviceInfo.getInstance().context;
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Throws IllegalArgumentException naming the argument when value is null. */
    public static <T> T notNull(T value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        return value;
    }

    public static <T> T checkNotNull(T value, String name) {
        return notNull(value, name);
    }

    /** Folds value's hash code (0 for null) into seed. */
    public static int hash(int seed, Object value) {
        return (seed * 37) + (value != null ? value.hashCode() : 0);
    }
}
