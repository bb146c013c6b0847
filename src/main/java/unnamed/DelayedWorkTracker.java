package unnamed;

import java.util.HashMap;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;
import androidx.work.impl.Scheduler;

/**
 * Pairs a scheduler and a RunnableScheduler with a map of pending entries. The map always starts
 * empty.
 */
public final class DelayedWorkTracker {
    public static final int NO_DELAY;
    public final RunnableScheduler clock;
    public final HashMap pending;
    public final Scheduler scheduler;

    static {
        NO_DELAY = 0;
        Logger.tagWithPrefix("DelayedWorkTracker");
    }

    public DelayedWorkTracker(Scheduler scheduler2, RunnableScheduler requestQueueHolder) {
        this.scheduler = scheduler2;
        this.clock = requestQueueHolder;
        this.pending = new HashMap<>();
    }
}
