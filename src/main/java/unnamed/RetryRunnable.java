/*
 * Carries the arguments of one scheduled reconnect through the retry handler's delay. When it
 * fires, it checks that the manager's activity is still alive and runs a RetryTask on that
 * activity's UI thread; a dead activity drops the retry.
 */
package unnamed;

public final class RetryRunnable implements Runnable {
    public final PurchaseManager purchaseManager;
    /**
     * Passed back as the showProgressDialog argument of startConnection.
     */
    public final boolean forceSync;
    public final PurchaseManager.QueryType queryType;
    public final PurchaseManager.SyncReason syncReason;

    public RetryRunnable(PurchaseManager purchaseManager, boolean forceSync, PurchaseManager.QueryType queryType, PurchaseManager.SyncReason syncReason) {
        this.purchaseManager = purchaseManager;
        this.forceSync = forceSync;
        this.queryType = queryType;
        this.syncReason = syncReason;
    }

    @Override
    public final void run() {
        if (PurchaseManager.isContextValid(this.purchaseManager.activity) && !this.purchaseManager.activity.isDestroyed() && !this.purchaseManager.activity.isFinishing()) {
            this.purchaseManager.activity.runOnUiThread(new RetryTask(this));
        }
    }
}
