package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * One class serves two callback interfaces. What first, second and code mean depends on which
 * interface method is called.
 */
public final class ExecutionAdapter implements SynchronizationGuard.CriticalSection, ListenerSet.Event {

    public final Object first;
    public final Object second;
    public final int code;

    public ExecutionAdapter(int i, Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
        this.code = i;
    }

    @Override
    public final Object execute() {
        // Here first must be an Uploader and second a TransportContext, or the cast throws
        // ClassCastException.
        return Uploader.h((Uploader) this.first, (TransportContext) this.second, this.code);
    }

    @Override
    public final void invoke(Object obj) {
        // Here first is an EventTime, second a MediaItem, and obj is the listener being notified.
        DefaultAnalyticsCollector.u((AnalyticsListener.EventTime) this.first, (MediaItem) this.second, this.code, (AnalyticsListener) obj);
    }
}
