package unnamed;

/**
 * Waits for each collected resource reference of ActiveResources and drops its entry, until the
 * thread is interrupted.
 */
public final class ReferenceCleanupTask implements Runnable {
    public final ActiveResources activeResources;

    public ReferenceCleanupTask(ActiveResources activeResources) {
        this.activeResources = activeResources;
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                activeResources.cleanupReference(
                        (ActiveResources.ResourceWeakReference) activeResources.resourceQueue.remove());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
