/*
 * Gives every worker its own NewThreadWorker built from one thread factory that all instances
 * share, so each createWorker call returns a fresh thread-backed worker.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.NewThreadWorker;
import io.reactivex.internal.schedulers.RxThreadFactory;

public final class PerWorkerThreadScheduler extends Scheduler {
    public static final RxThreadFactory DEFAULT_THREAD_FACTORY;
    public final ThreadFactory threadFactory;

    static {
        // Reads rx2.newthread-priority, falling back to 5 when it is unset or unparsable, and
        // clamps it to 1..10, so 15 becomes 10 and 0 becomes 1.
        int max = Math.max(1, Math.min(10, Integer.getInteger("rx2.newthread-priority", 5).intValue()));
        DEFAULT_THREAD_FACTORY = new RxThreadFactory("RxNewThreadScheduler", max);
    }

    public PerWorkerThreadScheduler() {
        this.threadFactory = DEFAULT_THREAD_FACTORY;
    }

    @Override
    public final Scheduler.Worker createWorker() {
        return new NewThreadWorker(this.threadFactory);
    }
}
