/*
 * Static wrappers for three platform calls: clearing a TextPaint blend mode, reading
 * "color-standard" from a MediaFormat (-1 when absent), and setting offloaded playback on an
 * AudioTrack.Builder.
 */
package unnamed;

import android.media.AudioTrack;
import android.media.MediaFormat;
import android.text.TextPaint;

public final class MediaCompat {

    public static void clearBlendMode(TextPaint textPaint) {
        textPaint.setBlendMode(null);
    }

    public static int getColorStandard(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("color-standard", -1);
    }

    public static AudioTrack.Builder withOffloadedPlayback(AudioTrack.Builder builder, boolean offloadedPlayback) {
        return builder.setOffloadedPlayback(offloadedPlayback);
    }
}
