/*
 * Gives WorkManager a TaskExecutor made of a main-thread executor and a serial executor built over
 * a background service supplied by the caller. executeOnDiskIO routes through the same serial
 * wrapper that getSerialTaskExecutor returns.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutorImpl;
import androidx.work.impl.utils.taskexecutor.SerialExecutor;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class MainThreadExecutor implements TaskExecutor {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each command is posted to the main looper's queue, so it runs later even when submitted from
     * the main thread.
     */
    public final Executor mainExecutor =
            new Executor() {
                @Override
                public void execute(Runnable command) {
                    mainHandler.post(command);
                }
            };

    public final SerialExecutorImpl serialExecutor;

    /**
     * The supplied service runs the work, and the wrapper releases tasks to it one at a time in
     * submission order.
     */
    public MainThreadExecutor(ExecutorService backgroundExecutor) {
        this.serialExecutor = new SerialExecutorImpl(backgroundExecutor);
    }

    public void executeOnDiskIO(Runnable runnable) {
        serialExecutor.execute(runnable);
    }

    @Override
    public Executor getMainThreadExecutor() {
        return mainExecutor;
    }

    @Override
    public SerialExecutor getSerialTaskExecutor() {
        return serialExecutor;
    }

}
