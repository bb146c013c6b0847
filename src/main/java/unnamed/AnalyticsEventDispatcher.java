/*
 * Acts either as a track-selection dialog callback that applies the dialog's result to a player,
 * or as a ListenerSet event that forwards one analytics callback. The same three fields carry
 * different data in each role. In the dialog role eventTime holds the Player, and in the listener
 * role it holds an AnalyticsListener.EventTime, with eventType choosing the method that invoke
 * calls.
 */
package unnamed;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.Map;

public final class AnalyticsEventDispatcher implements TrackSelectionDialogBuilder.DialogCallback, ListenerSet.Event {

    public final int eventType;
    public final Object eventTime;
    public final int windowIndex;

    /**
     * Nothing is checked here; an eventTime of the wrong type fails with ClassCastException only
     * when the matching method runs.
     */
    public AnalyticsEventDispatcher(int windowIndex, int eventType, Object eventTime) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
    }

    @Override
    public void onTracksSelected(boolean isDisabled, Map overrides) {
        // windowIndex and the dialog's result are passed through unchanged.
        // As TrackSelectionDialogBuilder's own callback: windowIndex is the track type.
        Player player = (Player) eventTime;
        // Makes no changes when the player does not allow its track selection parameters to be
        // set.
        if (!player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
            return;
        }
        // Existing overrides for this track type are cleared before the dialog's overrides are
        // added, so the dialog's result replaces them instead of merging with them.
        TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon()
                .setTrackTypeDisabled(windowIndex, isDisabled)
                .clearOverridesOfType(windowIndex);
        for (Object override : overrides.values()) {
            builder.addOverride((TrackSelectionOverride) override);
        }
        player.setTrackSelectionParameters(builder.build());
    }

    @Override
    public void invoke(Object listener) {
        // Types 0 to 3 map to playback state, suppression reason, repeat mode and audio session
        // id; any other value, such as 7, falls through to onTimelineChanged. In every case
        // windowIndex is passed as the method's int argument.
        switch (eventType) {
            case 0:
                ((AnalyticsListener) listener).onPlaybackStateChanged((AnalyticsListener.EventTime) eventTime, windowIndex);
                break;
            case 1:
                ((AnalyticsListener) listener).onPlaybackSuppressionReasonChanged((AnalyticsListener.EventTime) eventTime, windowIndex);
                break;
            case 2:
                ((AnalyticsListener) listener).onRepeatModeChanged((AnalyticsListener.EventTime) eventTime, windowIndex);
                break;
            case 3:
                ((AnalyticsListener) listener).onAudioSessionIdChanged((AnalyticsListener.EventTime) eventTime, windowIndex);
                break;
            default:
                ((AnalyticsListener) listener).onTimelineChanged((AnalyticsListener.EventTime) eventTime, windowIndex);
                break;
        }
    }
}
