/*
 * Hands one WorkSpec to the DelayedWorkTracker's scheduler when run, logging the spec's id first;
 * both are fixed at construction, so every run schedules the same spec.
 */
package unnamed;

import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;

public final class StartWorkRunnable implements Runnable {
    public final DelayedWorkTracker processor;
    public final WorkSpec workSpec;

    public StartWorkRunnable(DelayedWorkTracker processor, WorkSpec workSpec) {
        this.processor = processor;
        this.workSpec = workSpec;
    }

    @Override
    public final void run() {
        Logger logger = Logger.get();
        int i = DelayedWorkTracker.NO_DELAY;
        logger.debug("DelayedWorkTracker", String.format("Scheduling work %s", this.workSpec.id));
        this.processor.scheduler.schedule(this.workSpec);
    }
}
