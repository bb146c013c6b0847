package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the file downloader library's executors (the library isn't served): downloads run
 * on a pool that takes queued PrioritizedTasks in their order; callbacks run on the main thread.
 */
public final class DownloadExecutors {
    private static final DownloadExecutors INSTANCE = new DownloadExecutors();

    public final ExecutorSupplier executorSupplier = new ExecutorSupplier();

    public static DownloadExecutors getInstance() {
        return INSTANCE;
    }

    public static final class ExecutorSupplier {
        private final Handler main = new Handler(Looper.getMainLooper());
        public final Executor callbackExecutor = main::post;
        public final ThreadPoolExecutor downloadExecutor;

        ExecutorSupplier() {
            int threads = Runtime.getRuntime().availableProcessors() * 2 + 1;
            downloadExecutor = new ThreadPoolExecutor(threads, threads, 60L, TimeUnit.SECONDS,
                    new PriorityBlockingQueue<>());
            downloadExecutor.allowCoreThreadTimeOut(true);
        }
    }
}
