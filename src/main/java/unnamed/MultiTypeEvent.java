/*
 * Serves two unrelated callback roles with three untyped slots. As a datatransport critical
 * section, it stores an event and schedules its upload. As a ListenerSet event, it replays a
 * video-format or load-cancel callback on an AnalyticsListener. The meaning of first, second and
 * third depends on the role an instance is built for. Each use casts them to the types that role
 * expects, so a wrongly typed argument fails with a ClassCastException only when the call runs.
 */
package unnamed;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

import java.lang.reflect.Field;

public final class MultiTypeEvent implements SynchronizationGuard.CriticalSection, ListenerSet.Event {
    public final int eventType;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The type is the second argument but only matters to invoke.
     */
    public MultiTypeEvent(Object first, int type, Object second, Object third) {
        this.eventType = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object execute() {
        // Expects a DefaultScheduler, a TransportContext and an EventInternal in that order;
        // eventType is ignored here.
        // As the scheduler's critical section: persist the event, then schedule its upload. The
        // store and the scheduler are private, so they are read by reflection.
        try {
            Field store = DefaultScheduler.class.getDeclaredField("eventStore");
            Field scheduler = DefaultScheduler.class.getDeclaredField("workScheduler");
            store.setAccessible(true);
            scheduler.setAccessible(true);
            ((EventStore) store.get(first)).persist((TransportContext) second, (EventInternal) third);
            ((WorkScheduler) scheduler.get(first)).schedule((TransportContext) second, 1);
        } catch (ReflectiveOperationException e) {
            // Missing or inaccessible fields surface as an unchecked exception, because execute
            // declares no checked ones.
            throw new IllegalStateException(e);
        }
        return null;
    }

    @Override
    public final void invoke(Object listener) {

        switch (eventType) {
            // Every type other than 1 reports a video input format change, calling the
            // two-argument and then the three-argument overload.
            default:
                ((AnalyticsListener) listener).onVideoInputFormatChanged((AnalyticsListener.EventTime) first, (Format) second);
                ((AnalyticsListener) listener).onVideoInputFormatChanged((AnalyticsListener.EventTime) first, (Format) second,
                        (DecoderReuseEvaluation) third);
                break;
            case 1:
                ((AnalyticsListener) listener).onLoadCanceled((AnalyticsListener.EventTime) first, (LoadEventInfo) second,
                        (MediaLoadData) third);
                break;
        }
    }
}
