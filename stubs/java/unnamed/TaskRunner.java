// Stand-in for the file downloader library's download pool (the library isn't served).
package unnamed;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the file downloader library's download pool (the library isn't served): a fixed
 * number of threads that take the queued PrioritizedTasks in their order.
 */
public final class TaskRunner extends ThreadPoolExecutor {
    public TaskRunner(int threads, ThreadFactory threadFactory) {
        super(threads, threads, 60L, TimeUnit.SECONDS, new PriorityBlockingQueue<>(), threadFactory);
        allowCoreThreadTimeOut(true);
    }
}
