/*
 * Runnable that calls onClear on a download task's callback, if there is one. It then nulls the
 * task's input, callback, buffer and progress listener and removes its boxed taskId from
 * TaskRegistry's tasks.
 */
package unnamed;

public final class ReleaseTask implements Runnable {

    public final DownloadTask downloadTask;

    public ReleaseTask(final DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public void run() {

        if (downloadTask.callback != null) {
            downloadTask.callback.onClear();
        }

        downloadTask.input = null;
        downloadTask.callback = null;
        downloadTask.buffer = null;
        downloadTask.progressListener = null;
        TaskRegistry.getInstance().tasks.remove(Integer.valueOf(downloadTask.taskId));
    }
}
