package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class MainThreadExecutor implements TaskExecutor {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Executor mainExecutor =
            new Executor() {
                @Override
                public void execute(Runnable command) {
                    mainHandler.post(command);
                }
            };

    public final SerialExecutor serialExecutor;

    public MainThreadExecutor(ExecutorService backgroundExecutor) {
        this.serialExecutor = new SerialExecutor(backgroundExecutor);
    }

    public void executeOnDiskIO(Runnable runnable) {
        serialExecutor.execute(runnable);
    }

}
