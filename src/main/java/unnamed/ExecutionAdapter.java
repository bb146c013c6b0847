package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import java.lang.reflect.Field;

/**
 * One class serves two callback interfaces. What first, second and code mean depends on which
 * interface method is called.
 */
public final class ExecutionAdapter implements SynchronizationGuard.CriticalSection, ListenerSet.Event {

    public final Object first;
    public final Object second;
    public final int code;

    public ExecutionAdapter(int code, Object first, Object second) {
        this.first = first;
        this.second = second;
        this.code = code;
    }

    @Override
    public final Object execute() {
        // Here first must be an Uploader and second a TransportContext, or the cast throws
        // ClassCastException.
        // As the uploader's retry step: schedule the next attempt. Its scheduler is private, so it
        // is read by reflection.
        try {
            Field field = Uploader.class.getDeclaredField("workScheduler");
            field.setAccessible(true);
            ((WorkScheduler) field.get(this.first)).schedule((TransportContext) this.second, this.code + 1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    @Override
    public final void invoke(Object listener) {
        // Here first is an EventTime, second a MediaItem, and listener is the listener being notified.
        ((AnalyticsListener) listener).onMediaItemTransition(
(AnalyticsListener.EventTime) this.first, (MediaItem) this.second, this.code);
    }
}
