/*
 * Carries one timed analytics callback with a window index, a position and a duration, and replays
 * it on each listener a ListenerSet hands to invoke. The event type chosen at construction picks
 * which AnalyticsListener method runs. All fields are final, so one instance can be dispatched to
 * many listeners with the same values.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventInvoker3 implements ListenerSet.Event {
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final int windowIndex;
    public final long positionMs;
    public final long durationMs;

    /**
     * The type comes last here but is stored first; passing 0 gives an underrun event.
     */
    public AnalyticsEventInvoker3(AnalyticsListener.EventTime eventTime, int windowIndex, long positionMs, long durationMs, int eventType) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }

    @Override
    public final void invoke(Object listener) {
        // Type 0 reports an audio underrun and every other value a bandwidth estimate, with window index, position and duration
        // passed unchanged.
        switch (eventType) {
            case 0:
                ((AnalyticsListener) listener).onAudioUnderrun(eventTime, windowIndex, positionMs, durationMs);
                break;
            default:
                ((AnalyticsListener) listener).onBandwidthEstimate(eventTime, windowIndex, positionMs, durationMs);
                break;
        }
    }
}
