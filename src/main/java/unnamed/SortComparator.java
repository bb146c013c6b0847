package unnamed;

import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;

import java.util.Comparator;

/**
 * One comparator type for two element kinds. Kind 0 compares SlowMotionData.Segment and every
 * other value compares CacheSpan. Passing the wrong element type throws ClassCastException.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                return SlowMotionData.Segment.BY_START_THEN_END_THEN_DIVISOR.compare((SlowMotionData.Segment) obj, (SlowMotionData.Segment) obj2);
            default:
                // LeastRecentlyUsedCacheEvictor's order: least recently touched first, then by position.
                CacheSpan lhs = (CacheSpan) obj;
                CacheSpan rhs = (CacheSpan) obj2;
                if (lhs.lastTouchTimestamp - rhs.lastTouchTimestamp == 0) {
                    return lhs.compareTo(rhs);
                }
                return lhs.lastTouchTimestamp < rhs.lastTouchTimestamp ? -1 : 1;
        }
    }
}
