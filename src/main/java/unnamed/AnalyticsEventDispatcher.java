package unnamed;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.Map;

/**
 * One object serves both interfaces. eventTime must hold a Player when used as the dialog callback
 * and an AnalyticsListener.EventTime when used as a listener event. Otherwise the cast throws
 * ClassCastException.
 */
public final class AnalyticsEventDispatcher implements TrackSelectionDialogBuilder.DialogCallback, ListenerSet.Event {

    public final int eventType;
    public final Object eventTime;
    public final int windowIndex;

    public AnalyticsEventDispatcher(int windowIndex, int eventType, Object eventTime) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
    }

    @Override
    public void onTracksSelected(boolean isDisabled, Map overrides) {
        // windowIndex and the dialog's result are passed through unchanged.
        TrackSelectionDialogBuilder.a((Player) eventTime, windowIndex, isDisabled, overrides);
    }

    @Override
    public void invoke(Object listener) {
        // Values 0 to 3 each select their own collector call. Any other eventType falls to the
        // default branch instead of failing.
        switch (eventType) {
            case 0:
                DefaultAnalyticsCollector.Y((AnalyticsListener.EventTime) eventTime, windowIndex, (AnalyticsListener) listener);
                break;
            case 1:
                DefaultAnalyticsCollector.p((AnalyticsListener.EventTime) eventTime, windowIndex, (AnalyticsListener) listener);
                break;
            case 2:
                DefaultAnalyticsCollector.i((AnalyticsListener.EventTime) eventTime, windowIndex, (AnalyticsListener) listener);
                break;
            case 3:
                DefaultAnalyticsCollector.E((AnalyticsListener.EventTime) eventTime, windowIndex, (AnalyticsListener) listener);
                break;
            default:
                DefaultAnalyticsCollector.f0((AnalyticsListener.EventTime) eventTime, windowIndex, (AnalyticsListener) listener);
                break;
        }
    }
}
