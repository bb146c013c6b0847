/*
 * Writes a fixed boolean to the owner's value holder when run, so the write can be deferred to
 * whichever thread executes the runnable.
 */
package unnamed;

public final class SetValueRunnable implements Runnable {
    public final NetworkMonitor.ShapeOwner owner;
    public final boolean enabled;

    public SetValueRunnable(NetworkMonitor.ShapeOwner owner, boolean z) {
        this.owner = owner;
        this.enabled = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.valueHolder.setValue(this.enabled);
    }
}
