/*
 * Packs one position discontinuity for ExoPlayer's ListenerSet. The constructor fixes the values,
 * and invoke hands them to each AnalyticsListener twice: once through the older two-argument
 * callback and once through the form that carries the old and new positions.
 */
package unnamed;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PositionDiscontinuityEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    public final int reason;
    public final Player.PositionInfo oldPosition;
    public final Player.PositionInfo newPosition;

    /**
     * Order is eventTime, old position, new position, then the reason int; swapping the positions
     * would report them reversed.
     */
    public PositionDiscontinuityEvent(
            AnalyticsListener.EventTime eventTime,
            Player.PositionInfo oldPosition,
            Player.PositionInfo newPosition,
            int reason) {
        this.eventTime = eventTime;
        this.reason = reason;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    @Override
    public void invoke(AnalyticsListener listener) {
        // The constructor takes reason last; the deprecated callback gets it right after eventTime.
        listener.onPositionDiscontinuity(eventTime, reason);
        listener.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason);
    }
}
