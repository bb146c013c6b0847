package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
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
        // Type 0 reports the audio decoder enabled and every other value reports it disabled. The cast
        // throws if a listener is not an AnalyticsListener.
        switch (eventType) {
            case 0:
                ((AnalyticsListener) listener).onAudioEnabled(eventTime, decoderCounters);
                return;
            default:
                ((AnalyticsListener) listener).onAudioDisabled(eventTime, decoderCounters);
                return;
        }
    }
}
