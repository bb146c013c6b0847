/*
 * Wraps one seek-increment change as a ListenerSet event. When the set dispatches, invoke casts
 * each listener to AnalyticsListener and passes it the stored event time and increment, which was
 * fixed at construction.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class EventInvoker implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int eventType;
    public final long timestamp;

    public EventInvoker(AnalyticsListener.EventTime eventTime, int eventType, long timestamp) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.timestamp = timestamp;
    }

    @Override
    public final void invoke(Object listener) {
        // Case 0 reports the seek back increment. The same timestamp value is passed as the new
        // increment.
        switch (eventType) {
            case 0:
                ((AnalyticsListener) listener).onSeekBackIncrementChanged(eventTime, timestamp);
                return;
            // Every eventType other than 0 reports the seek forward increment; no value is rejected.
            default:
                ((AnalyticsListener) listener).onSeekForwardIncrementChanged(eventTime, timestamp);
                return;
        }
    }
}
