/*
 * Executor that posts each runnable to a Handler's queue, so tasks run on that handler's thread in
 * the order they were posted.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        // post returns false when the handler's looper is quitting. That is reported as a
        // RejectedExecutionException, as the Executor contract expects.
        if (!this.handler.post(runnable)) {
            throw new RejectedExecutionException(this.handler + " is shutting down");
        }
    }
}
