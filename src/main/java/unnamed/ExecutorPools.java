/*
 * Holds the executors shared by loading work: a task runner sized from the core count, a
 * single-thread I/O executor that runs its jobs one at a time in submission order, and a callback
 * executor.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorPools {
    public static final int threadCount;
    public final TaskRunner taskRunner;
    public final ExecutorService ioExecutor;
    public final MainThreadExecutor2 callbackExecutor;

    public ExecutorPools() {
        PriorityThreadFactory priorityThreadFactory = new PriorityThreadFactory();
        taskRunner = new TaskRunner(threadCount, priorityThreadFactory);
        ioExecutor = Executors.newSingleThreadExecutor();
        callbackExecutor = new MainThreadExecutor2();
    }

    static {
        // Twice the core count plus one, so 4 cores give 9 threads.
        threadCount = Runtime.getRuntime().availableProcessors() * 2 + 1;
    }

}
