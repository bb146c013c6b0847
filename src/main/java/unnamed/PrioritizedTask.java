/*
 * Wraps a download in a FutureTask that can be ordered, for example in a priority queue.
 */
package unnamed;

import java.util.concurrent.FutureTask;

public final class PrioritizedTask extends FutureTask<FileDownloader> implements Comparable
{
    public final FileDownloader mTask;

    public PrioritizedTask(final FileDownloader mTask) {
        // Runs the downloader as a Runnable, so `get()` returns the null result passed here.
        super(mTask, null);
        this.mTask = mTask;
    }

    /**
     * When the task ids are equal, the lower priority value comes first. Otherwise the task whose
     * id has the higher ordinal comes first. With ordinals 2 here and 5 there, 5 - 2 = 3, so this
     * task sorts after the other one.
     */
    @Override
    public final int compareTo(final Object o) {
        final PrioritizedTask prioritizedTask = (PrioritizedTask) o;
        final FileDownloader mTask = this.mTask;
        final int taskId = mTask.taskId;
        final FileDownloader mTask2 = prioritizedTask.mTask;
        if (taskId == mTask2.taskId) {
            return mTask.priority - mTask2.priority;
        }
        return SessionSaver.ordinalOf(mTask2.taskId) - SessionSaver.ordinalOf(mTask.taskId);
    }

}
