/*
 * Runs on the activity's UI thread and restarts the billing connection with the progress flag,
 * query type and sync reason its RetryRunnable holds.
 */
package unnamed;

public final class RetryTask implements Runnable {
    public final RetryRunnable retryRunnable;

    public RetryTask(RetryRunnable retryRunnable) {
        this.retryRunnable = retryRunnable;
    }

    @Override
    public final void run() {
        RetryRunnable runnable = this.retryRunnable;
        runnable.purchaseManager.startConnection(runnable.forceSync, runnable.queryType, runnable.syncReason);
    }
}
