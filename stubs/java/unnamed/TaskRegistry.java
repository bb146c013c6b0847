// Stand-in for the file downloader library's request queue (the library isn't served).
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the file downloader library's request queue (the library isn't served): numbers
 * each download, keeps it under its id while it runs, and queues its FileDownloader.
 */
public final class TaskRegistry {
    private static final TaskRegistry INSTANCE = new TaskRegistry();

    public final Map<Integer, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger();

    public static TaskRegistry getInstance() {
        return INSTANCE;
    }

    public void add(DownloadTask task) {
        task.taskId = sequence.incrementAndGet();
        task.downloadId = task.taskId;
        task.priority = task.taskId;
        tasks.put(task.taskId, task);
        task.status = 1;
        DownloadExecutors.getInstance().executorSupplier.taskRunner
                .execute(new PrioritizedTask(new FileDownloader(task)));
    }
}
