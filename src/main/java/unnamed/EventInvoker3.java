package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Forwards one exception-carrying analytics event to a listener. type picks the
 * AnalyticsListener method.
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
        // Types 0 to 2 have their own cases. Every other value reports a DRM session manager error.
        switch (this.type) {
            case 0:
                ((AnalyticsListener) listener).onAudioSinkError(this.eventTime, this.exception);
                break;
            case 1:
                ((AnalyticsListener) listener).onAudioCodecError(this.eventTime, this.exception);
                break;
            case 2:
                ((AnalyticsListener) listener).onVideoCodecError(this.eventTime, this.exception);
                break;
            default:
                ((AnalyticsListener) listener).onDrmSessionManagerError(this.eventTime, this.exception);
                break;
        }
    }
}
