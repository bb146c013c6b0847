package unnamed;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class BandwidthMeterUtil {
    // Always reports an unset time
    public static long getUnsetTime(BandwidthMeter meter) {
        // The meter is never read. The value equals Long.MIN_VALUE + 1.
        return -9223372036854775807L;
    }
}
