package unnamed;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Serves two interfaces, and the meaning of first, second and third depends on which entry point
 * runs.
 */
public final class MultiTypeEvent implements SynchronizationGuard.CriticalSection, ListenerSet.Event {
    public final int eventType;
    public final Object first;
    public final Object second;
    public final Object third;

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
        return DefaultScheduler.b((DefaultScheduler) first, (TransportContext) second, (EventInternal) third);
    }

    @Override
    public final void invoke(Object listener) {

        switch (eventType) {
            default:
                DefaultAnalyticsCollector.d((AnalyticsListener.EventTime) first, (Format) second,
                        (DecoderReuseEvaluation) third, (AnalyticsListener) listener);
                break;
            case 1:
                DefaultAnalyticsCollector.I((AnalyticsListener.EventTime) first, (LoadEventInfo) second,
                        (MediaLoadData) third, (AnalyticsListener) listener);
                break;
        }
    }
}
