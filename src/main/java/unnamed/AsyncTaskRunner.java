package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one piece of work off the main thread and hands its result to a callback on the main
 * thread, unless the task was cancelled first. Built with AsyncTaskBuilder.
 */
public class AsyncTaskRunner<T> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The work, run on a background thread. */
    public interface AsyncCallable<T> {
        T call();
    }

    /** Gets the work's result on the main thread. */
    public interface AsyncResultCallback {
        void onResult(Object result);
    }

    public static class AsyncTaskBuilder<T> {
        public AsyncCallable<T> callable;
        public AsyncResultCallback resultCallback;

        public AsyncTaskRunner<T> build() {
            return new AsyncTaskRunner<>(callable, resultCallback);
        }
    }

    private final AsyncCallable<T> callable;
    private final AsyncResultCallback resultCallback;
    private volatile boolean cancelled;

    public AsyncTaskRunner(AsyncCallable<T> callable, AsyncResultCallback resultCallback) {
        this.callable = callable;
        this.resultCallback = resultCallback;
    }

    public void execute() {
        EXECUTOR.execute(() -> {
            final T result = callable == null || cancelled ? null : callable.call();
            MAIN.post(() -> {
                if (!cancelled && resultCallback != null) {
                    resultCallback.onResult(result);
                }
            });
        });
    }

    /** The result callback will not run; work already running finishes unseen. */
    public void cancel() {
        cancelled = true;
    }

}
