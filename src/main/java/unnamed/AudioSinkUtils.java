/*
 * Offers one static helper that takes an ExoPlayer audio sink together with a player id.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.audio.AudioSink;

public final class AudioSinkUtils {

    public static void bindPlayerId(AudioSink audioSink, PlayerId playerId) {
    }
}
