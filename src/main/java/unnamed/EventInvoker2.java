package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Invokes event methods on AnalyticsListener for player events.
 */
public final class EventInvoker2 implements ListenerSet.Event {

  public final int type;
  public final AnalyticsListener.EventTime eventTime;

  /**
   * Creates a new event invoker.
   *
   * @param eventTime The event time.
   * @param type The event type.
   */
  public EventInvoker2(AnalyticsListener.EventTime eventTime, int type) {
    this.type = type;
    this.eventTime = eventTime;
  }

  @Override
  public void invoke(Object listener) {
    // Only type 0 selects the first collector call. Every other value, including unknown ones,
    // takes the default call. The listener is cast, so it must be an AnalyticsListener.
    switch (type) {
      case 0:
        ((AnalyticsListener) listener).onSeekStarted(eventTime);
        break;
      default:
        ((AnalyticsListener) listener).onPlayerReleased(eventTime);
        break;
    }
  }
}
