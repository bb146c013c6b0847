package unnamed;

import java.util.HashMap;

/**
 * Pairs a scheduler and a RequestQueueHolder with a map of pending entries. The map always starts
 * empty.
 */
public final class DelayedWorkTracker {
    public static final int NO_DELAY;
    public final RequestQueueHolder clock;
    public final HashMap pending;
    public final Scheduler2 scheduler;

    static {
        NO_DELAY = 0;
        Logger.tagWithPrefix("DelayedWorkTracker");
    }

    public DelayedWorkTracker(Scheduler2 scheduler2, RequestQueueHolder requestQueueHolder) {
        this.scheduler = scheduler2;
        this.clock = requestQueueHolder;
        this.pending = new HashMap<>();
    }
}
