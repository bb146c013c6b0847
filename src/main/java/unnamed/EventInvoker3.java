package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Forwards one exception-carrying analytics event to a listener. type picks the
 * DefaultAnalyticsCollector method.
 */
public final class EventInvoker3 implements ListenerSet.Event {
    public final int type;
    public final AnalyticsListener.EventTime eventTime;
    public final Exception exception;

    public EventInvoker3(AnalyticsListener.EventTime eventTime, Exception exception, int type) {
        this.type = type;
        this.eventTime = eventTime;
        this.exception = exception;
    }

    @Override
    public void invoke(Object listener) {
        // Types 0 to 2 have their own cases. Every other value uses o0.
        switch (this.type) {
            case 0:
                DefaultAnalyticsCollector.x(this.eventTime, this.exception, (AnalyticsListener) listener);
                break;
            case 1:
                DefaultAnalyticsCollector.Q(this.eventTime, this.exception, (AnalyticsListener) listener);
                break;
            case 2:
                DefaultAnalyticsCollector.a(this.eventTime, this.exception, (AnalyticsListener) listener);
                break;
            default:
                DefaultAnalyticsCollector.o0(this.eventTime, this.exception, (AnalyticsListener) listener);
                break;
        }
    }
}
