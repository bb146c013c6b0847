/*
 * Runnable whose job is chosen by taskType, with first and second holding the objects that job
 * needs. Type 0 reports a fixed billing result as an error and hands it to a callback. Any other
 * type acts as a watchdog that cancels an async billing task still running.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzgh;

import java.util.ArrayList;
import java.util.concurrent.Future;

public final class BillingTaskRunnable implements Runnable {

    /**
     * 0 selects the error report, and any other value selects the timeout cancel.
     */
    public final int taskType;
    public final Object first;
    public final Object second;

    public BillingTaskRunnable(int taskType, Object first, Object second) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                BillingState billingState = (BillingState) this.first;
                BillingCallback billingCallback = (BillingCallback) this.second;
                BillingReporter reporter = billingState.reporter;
                // The same fixed result goes into the logged payload and to the callback, so both
                // see one code.
                com.android.billingclient.api.a result = com.android.billingclient.api.b.k;
                zzgh payload = BillingLogger.buildPayload(24, 7, result);
                ((DefaultBillingReporter) reporter).onBillingError(payload);
                ((BillingResultHandler) billingCallback).onBillingResult(result, new ArrayList());
                return;
            default:
                // Here first must be a Future and second a Runnable or null, or the casts throw.
                Future future = (Future) this.first;
                // Only a pending future is cancelled, with interruption, then logged and followed
                // by the optional fallback; a finished or already cancelled task is left alone.
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable runnable = (Runnable) this.second;
                    future.cancel(true);
                    zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");
                    if (runnable != null) {
                        runnable.run();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
