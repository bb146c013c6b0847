package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Captures one event time so ListenerSet can replay it to each listener.
 */
public final class AnalyticsListenerEvent implements ListenerSet.Event {
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;

    public AnalyticsListenerEvent(AnalyticsListener.EventTime eventTime, int eventType) {
        this.eventType = eventType;
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object listener) {
        // Types 0 to 3 each have their own collector method. Any other value, including a negative
        // one, goes to H.
        switch (eventType) {
            case 0:
                DefaultAnalyticsCollector.p0(eventTime, (AnalyticsListener) listener);
                break;
            case 1:
                DefaultAnalyticsCollector.r(eventTime, (AnalyticsListener) listener);
                break;
            case 2:
                DefaultAnalyticsCollector.z(eventTime, (AnalyticsListener) listener);
                break;
            case 3:
                DefaultAnalyticsCollector.j0(eventTime, (AnalyticsListener) listener);
                break;
            default:
                DefaultAnalyticsCollector.H(eventTime, (AnalyticsListener) listener);
                break;
        }
    }
}
