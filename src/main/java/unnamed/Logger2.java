package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Debug-log hooks (their messages are gone, so the no-argument calls log nothing), the network
 * check, and small checks and hashes the HTTP helpers share.
 */
public final class Logger2 {

    public static void log() {
    }

    public static void warn() {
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

    /**
     * Follows the server's redirects (at most 10), reconnecting to each Location with a fresh
     * client; the task's url becomes the last one.
     */
    public static DownloadConnection getRedirectedConnection(DownloadConnection client, DownloadTask task)
            throws IOException, IllegalAccessException {
        int redirects = 0;
        int code = client.getResponseCode();
        while (code == 300 || code == 301 || code == 302 || code == 303 || code == 307 || code == 308) {
            String location = client.connection.getHeaderField("Location");
            if (location == null) {
                throw new IllegalAccessException("Redirect without a Location");
            }
            if (client.connection instanceof HttpURLConnection) {
                ((HttpURLConnection) client.connection).disconnect();
            }
            if (++redirects > 10) {
                throw new IllegalAccessException("Too many redirects");
            }
            task.url = location;
            client = DownloadSettings.INSTANCE.createHttpClient();
            client.connect(task);
            code = client.getResponseCode();
        }
        return client;
    }

    /** Moves the finished .temp file to its name, replacing an older file there. */
    public static void renameFile(String tempPath, String path) throws IOException {
        File target = new File(path);
        if (target.exists() && !target.delete()) {
            throw new IOException("Cannot replace " + path);
        }
        if (!new File(tempPath).renameTo(target)) {
            throw new IOException("Cannot rename " + tempPath + " to " + path);
        }
    }
}
