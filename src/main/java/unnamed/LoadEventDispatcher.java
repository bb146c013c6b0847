/*
 * Carries one load event's time, load info and media data. When a ListenerSet invokes it, it
 * delivers them to the AnalyticsListener passed in, with eventType choosing between load started
 * and load completed.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class LoadEventDispatcher implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final int eventType;

    public LoadEventDispatcher(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int eventType) {

        this.eventTime = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.eventType = eventType;
    }

    @Override
    public void invoke(Object listener) {
        // The event type selects which collector callback receives the load event
        switch (this.eventType) {
            case 0:
                ((AnalyticsListener) listener).onLoadStarted(this.eventTime, this.loadEventInfo, this.mediaLoadData);
                break;
            // Every eventType other than 0, such as 1, is reported as a completed load.
            default:
                ((AnalyticsListener) listener).onLoadCompleted(this.eventTime, this.loadEventInfo, this.mediaLoadData);
                break;
        }
    }
}
