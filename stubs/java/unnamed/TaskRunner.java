// Stand-in for the file downloader library's download pool (the library isn't served).
package unnamed;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for the file downloader library's download pool (the library isn't served): a fixed
 * number of threads that take the queued PrioritizedTasks in their order. Downloads of one file
 * run one after the other, so that each queued download runs to its end and reports.
 */
public final class TaskRunner extends ThreadPoolExecutor {
    /** A lock for each file path that downloads write to. */
    private final Map<String, ReentrantLock> fileLocks = new ConcurrentHashMap<>();

    public TaskRunner(int threads, ThreadFactory threadFactory) {
        super(threads, threads, 60L, TimeUnit.SECONDS, new PriorityBlockingQueue<>(), threadFactory);
        allowCoreThreadTimeOut(true);
    }

    @Override
    protected void beforeExecute(Thread thread, Runnable task) {
        lockOf(task).lock();
    }

    @Override
    protected void afterExecute(Runnable task, Throwable error) {
        lockOf(task).unlock();
    }

    private ReentrantLock lockOf(Runnable task) {
        DownloadTask download = ((PrioritizedTask) task).mTask.task;
        return fileLocks.computeIfAbsent(download.dirPath + File.separator + download.fileName, path -> new ReentrantLock());
    }
}
