package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the file downloader library's download request (the library isn't served).
 * start (or execute) fetches url into dirPath/fileName on a worker thread, through a .temp file,
 * reports progress to progressListener, and tells the callback on the main thread: onClear when
 * the file is saved, onUpdate with the error otherwise (isEnabled: the server answered with an
 * error status, its headers in fontsByCategory; isSelected: the connection failed). The start,
 * pause and cancel listeners that callers set are kept but not called: this stand-in neither
 * pauses nor cancels.
 */
public final class DownloadTask {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final String url;
    public final String dirPath;
    public final String fileName;
    public int readTimeout = 20_000;
    public int connectTimeout = 20_000;
    public ResultListener progressListener;
    public UpdateCallback callback;
    public Object listener;
    public Object logger;
    public Object gsonProvider;
    public Object errorListener;
    public Object appState;
    public Object appHelper;
    public Object statusListener;

    public DownloadTask(DownloadInfo info) {
        url = info.url;
        dirPath = info.dirPath;
        fileName = info.fileName;
    }

    public void start(UpdateCallback callback) {
        this.callback = callback;
        WORKER.execute(this::download);
    }

    public void execute(UpdateCallback callback) {
        start(callback);
    }

    private void download() {
        File target = new File(dirPath, fileName);
        File temp = new File(dirPath, fileName + ".temp");
        FontFilterState error = new FontFilterState();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                error.isEnabled = true;
                error.fontsByCategory = connection.getHeaderFields();
                connection.disconnect();
                MAIN.post(() -> callback.onUpdate(error));
                return;
            }
            long total = connection.getContentLengthLong();
            temp.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[4096];
                long written = 0;
                for (int count; (count = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, count);
                    written += count;
                    if (progressListener != null && total > 0) {
                        DownloadProgress progress = new DownloadProgress(written, total);
                        MAIN.post(() -> progressListener.onResult(progress));
                    }
                }
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot move " + temp + " to " + target);
            }
            MAIN.post(() -> callback.onClear());
        } catch (IOException e) {
            temp.delete();
            error.isSelected = true;
            MAIN.post(() -> callback.onUpdate(error));
        }
    }
}
