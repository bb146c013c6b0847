/*
 * Opens a URL connection for a download task that resumes from the bytes already downloaded and
 * sends a user agent, then reports the HTTP status. connect must run first; until then
 * getResponseCode returns 0, because the null connection fails the instanceof check.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public final class DownloadConnection implements DownloadClient {
    public URLConnection connection;

    public DownloadConnection() {
    }

    public final void connect(DownloadTask task) throws IOException {
        this.connection = new URL(task.url).openConnection();
        this.connection.setReadTimeout(task.readTimeout);
        this.connection.setConnectTimeout(task.connectTimeout);

        // A Range of "bytes=N-" asks for everything from offset N onward, so 1024 gives
        // "bytes=1024-". Locale.ENGLISH keeps the digits ASCII.
        String format = String.format(Locale.ENGLISH, "bytes=%d-", Long.valueOf(task.downloadedBytes));

        this.connection.addRequestProperty("Range", format);

        URLConnection connection = this.connection;

        // Fall back to the shared default user agent when the task has none
        if (task.userAgent == null) {
            DownloadSettings settings = DownloadSettings.INSTANCE;

            // Double-checked locking sets the shared default only once, and the result is also
            // written back to the task.
            if (settings.userAgent == null) {
                synchronized (DownloadSettings.class) {
                    if (settings.userAgent == null) {
                        settings.userAgent = "PRDownloader";
                    }
                }
            }
            task.userAgent = settings.userAgent;
        }

        connection.addRequestProperty("User-Agent", task.userAgent);

        this.connection.connect();
    }

    public final int getResponseCode() throws IOException {
        URLConnection urlConnection = this.connection;
        if (urlConnection instanceof HttpURLConnection) {
            return ((HttpURLConnection) urlConnection).getResponseCode();
        }
        return 0;
    }

    @Override
    public final Object clone() {
        // Returns a fresh, unconnected instance; no connection or task state is carried over.
        return new DownloadConnection();
    }
}
