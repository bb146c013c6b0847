/*
 * Returns the player's current playback error, passed straight through from the ExoPlayer.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;

public final class PlayerUtil {
    public static PlaybackException getPlayerError(ExoPlayer exoPlayer) {
        return exoPlayer.getPlayerError();
    }
}
