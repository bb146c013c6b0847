package unnamed;

public final class StartWorkRunnable implements Runnable {
    public final DelayedWorkTracker processor;
    public final FilterItem2 workSpec;

    public StartWorkRunnable(DelayedWorkTracker processor, FilterItem2 workSpec) {
        this.processor = processor;
        this.workSpec = workSpec;
    }

    @Override
    public final void run() {
        Logger logger = Logger.getInstance();
        int i = DelayedWorkTracker.NO_DELAY;
        String.format("Scheduling work %s", this.workSpec.id);
        logger.log();
        // Each run passes this work spec to the processor's scheduler, logging first.
        this.processor.scheduler.schedule(this.workSpec);
    }
}
