/*
 * When run, calls the task's pauseCallback as read at that moment; nothing happens if it is null.
 */
package unnamed;

public final class PauseRunnable implements Runnable {
    public final DownloadTask task;

    public PauseRunnable(DownloadTask downloadTask) {
        this.task = downloadTask;
    }

    @Override
    public final void run() {
        PauseCallback callback = this.task.pauseCallback;
        if (callback != null) {
            callback.onPause();
        }
    }
}
