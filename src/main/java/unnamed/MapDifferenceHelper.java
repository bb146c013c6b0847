package unnamed;

import com.google.common.collect.SortedMapDifference;

import java.util.Map;

/**
 * Static pass-throughs to the accessors of SortedMapDifference. Results are raw Maps, so
 * callers must cast them.
 */
public final class MapDifferenceHelper<K, V> {
    public static Map entriesDiffering(SortedMapDifference sortedMapDifference) {
        return sortedMapDifference.entriesDiffering();
    }

    public static Map entriesInCommon(SortedMapDifference sortedMapDifference) {
        return sortedMapDifference.entriesInCommon();
    }

    public static Map entriesOnlyOnLeft(SortedMapDifference sortedMapDifference) {
        return sortedMapDifference.entriesOnlyOnLeft();
    }

    public static Map entriesOnlyOnRight(SortedMapDifference sortedMapDifference) {
        return sortedMapDifference.entriesOnlyOnRight();
    }
}
