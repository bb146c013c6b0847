/*
 * Comparator whose ordering depends on kind: 0 orders slow-motion segments with ExoPlayer's
 * start-then-end-then-divisor comparator, and any other kind orders cache spans. The arguments
 * must match the chosen kind, or the cast fails.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0:
                return SlowMotionData.Segment.BY_START_THEN_END_THEN_DIVISOR.compare((SlowMotionData.Segment) first, (SlowMotionData.Segment) second);
            default:
                // LeastRecentlyUsedCacheEvictor's order: least recently touched first, then by position.
                CacheSpan lhs = (CacheSpan) first;
                CacheSpan rhs = (CacheSpan) second;
                // Equal timestamps fall back to CacheSpan's own ordering. Unequal ones are
                // compared with < rather than by returning the difference, so large values cannot
                // overflow; 5 against 9 gives -1.
                if (lhs.lastTouchTimestamp - rhs.lastTouchTimestamp == 0) {
                    return lhs.compareTo(rhs);
                }
                return lhs.lastTouchTimestamp < rhs.lastTouchTimestamp ? -1 : 1;
        }
    }
}
