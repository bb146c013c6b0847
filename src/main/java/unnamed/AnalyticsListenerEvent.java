/*
 * Pairs one event time with a type code so a ListenerSet can replay a DRM-session or
 * player-release callback on each AnalyticsListener it holds. The type chosen at construction
 * fixes which method invoke calls. Both fields are final, so one instance delivers the same call
 * to every listener it is handed.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsListenerEvent implements ListenerSet.Event {
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;

    /**
     * Example: passing 2 makes invoke call onDrmKeysRemoved.
     */
    public AnalyticsListenerEvent(AnalyticsListener.EventTime eventTime, int eventType) {
        this.eventType = eventType;
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object listener) {
        // Types 0 to 3 each have their own collector method. Any other value, including a negative
        // one, reports the player released.
        switch (eventType) {
            case 0:
                ((AnalyticsListener) listener).onDrmKeysLoaded(eventTime);
                break;
            case 1:
                ((AnalyticsListener) listener).onDrmKeysRestored(eventTime);
                break;
            case 2:
                ((AnalyticsListener) listener).onDrmKeysRemoved(eventTime);
                break;
            case 3:
                ((AnalyticsListener) listener).onDrmSessionReleased(eventTime);
                break;
            default:
                ((AnalyticsListener) listener).onPlayerReleased(eventTime);
                break;
        }
    }
}
