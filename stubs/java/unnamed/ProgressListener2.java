// Stand-in for the file downloader library's progress handler (the library isn't served).
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the file downloader library's progress handler (the library isn't served): hands
 * each progress report to the listener on the main thread.
 */
public final class ProgressListener2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final ResultListener listener;

    public ProgressListener2(ResultListener listener) {
        this.listener = listener;
    }

    public void post(DownloadProgress progress) {
        MAIN.post(() -> listener.onResult(progress));
    }
}
