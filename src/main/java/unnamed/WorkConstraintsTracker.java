/*
 * Combines seven constraint trackers and registers itself as their listener.
 * replaceTrackedWorkSpecs detaches from every tracker, hands each the new work specs, then
 * reattaches. isConstrained scans the trackers for one that currently blocks a given work id.
 * resetTrackers clears their ids and unregisters them from their schedulers. All three methods
 * hold the same lock, so they never interleave.
 */
package unnamed;

import androidx.work.Logger;
import android.content.Context;

import java.util.Collection;

public final class WorkConstraintsTracker implements TrackerBase.TrackerListener {
    static {
        Logger.createTag("WorkConstraintsTracker");
    }

    public static final int DEFAULT_INDEX = 0;

    public final TrackerBase[] trackers;
    public final Object lock;

    public final ConstraintsCallback listener;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, ConstraintsCallback listener) {
        // The application context is passed to every tracker, not the caller's context.
        context = context.getApplicationContext();
        this.listener = listener;
        this.trackers = (TrackerBase[]) new TrackerBase[]{
                new BatteryNotLowTracker(context, taskExecutor), new BatteryChargingTracker(context,
                taskExecutor), new NetworkStateTracker(context, taskExecutor),
                new StorageNotLowTracker(context, taskExecutor), new NetworkUnmeteredTracker(context,
                taskExecutor), new NetworkNotRoamingTracker(context, taskExecutor), new SystemIdleTracker(context,
                taskExecutor)};
        this.lock = new Object();
    }

    // Returns false as soon as one tracker constrains the given work id, true otherwise.
    public final boolean isConstrained(String id) {
        synchronized (lock) {
            for (TrackerBase trackercurr : trackers) {
                // A tracker with no value yet never blocks work.
                Object data = trackercurr.currentValue;
                if (data != null && trackercurr.isConstrained(data) && trackercurr.workSpecIds.contains(id)) {
                    Logger logger = Logger.get();
                    String.format("Work %s constrained by %s", id, trackercurr.getClass().getSimpleName());
                    logger.debug();
                    return false;
                }
            }
            return true;
        }
    }

    public final void replaceTrackedWorkSpecs(Collection workSpecs) {
        synchronized (lock) {
            // Pass one: detach this listener, telling each attached tracker its callback is now
            // null.
            for (TrackerBase tracker : trackers) {
                if (tracker.callback != null) {
                    tracker.callback = null;
                    tracker.updateCallback(null, tracker.currentValue);
                }
            }

            // Pass two runs while no tracker has this as its callback.
            for (TrackerBase tracker : trackers) {
                tracker.replace(workSpecs);
            }

            // Pass three reattaches and hands each tracker its current value with the new
            // callback.
            for (TrackerBase tracker : trackers) {
                if (tracker.callback != this) {
                    tracker.callback = this;
                    tracker.updateCallback(this, tracker.currentValue);
                }
            }
        }
    }

    public final void resetTrackers() {
        synchronized (lock) {
            for (TrackerBase tracker : trackers) {
                // Trackers with no ids are skipped, leaving their scheduler untouched.
                if (!tracker.workSpecIds.isEmpty()) {
                    tracker.workSpecIds.clear();
                    TrackerScheduler scheduler = tracker.scheduler;
                    // Lock order is this lock, then the scheduler's; remove is true only if the
                    // tracker was registered, and tracking stops once the last listener leaves.
                    synchronized (scheduler.lock) {
                        if (scheduler.listeners.remove(tracker)) {
                            if (scheduler.listeners.isEmpty()) {
                                scheduler.stopTracking();
                            }
                        }
                    }
                }
            }
        }
    }
}
