package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Carries one decoder event so a ListenerSet can replay it to each registered listener.
 */
public final class AnalyticsEventInvoker implements ListenerSet.Event {

    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final DecoderCounters decoderCounters;

    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, int eventType, DecoderCounters decoderCounters) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.decoderCounters = decoderCounters;
    }

    @Override
    public final void invoke(Object listener) {
        // Type 0 goes to l and every other value goes to e0. The cast throws if a listener is not
        // an AnalyticsListener.
        switch (eventType) {
            case 0:
                DefaultAnalyticsCollector.l(eventTime, decoderCounters, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.e0(eventTime, decoderCounters, (AnalyticsListener) listener);
                return;
        }
    }
}
