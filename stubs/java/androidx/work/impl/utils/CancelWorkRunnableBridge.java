// Bridge (stand-in, not WorkManager's own): opens CancelWorkRunnable's package-private members.
package androidx.work.impl.utils;

import androidx.work.impl.WorkManagerImpl;

/**
 * Bridge (not WorkManager's own): WorkManager keeps CancelWorkRunnable's runInternal and cancel
 * package-private; this opens them so the app's copies of its cancel tasks can extend it.
 */
public abstract class CancelWorkRunnableBridge extends CancelWorkRunnable {
    public abstract void execute();

    @Override
    void runInternal() {
        execute();
    }

    /** Cancels one work spec and the work that depends on it. */
    public static void cancelWork(WorkManagerImpl workManager, String workSpecId) {
        new CancelWorkRunnableBridge() {
            @Override
            public void execute() {
            }
        }.cancel(workManager, workSpecId);
    }
}
