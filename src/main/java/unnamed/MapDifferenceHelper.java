package unnamed;

import com.google.common.collect.SortedMapDifference;

import java.util.Map;

/**
 * Static pass-throughs to the _2 accessors of SortedMapDifference. Results are raw Maps, so
 * callers must cast them.
 */
public final class MapDifferenceHelper<K, V> {
    public static Map entriesDiffering(SortedMapDifference sortedMapDifference) {
        return sortedMapDifference.entriesDiffering_2();
    }

    public static Map entriesInCommon(SortedMapDifference sortedMapDifference) {
        return sortedMapDifference.entriesInCommon_2();
    }

    public static Map entriesOnlyOnLeft(SortedMapDifference sortedMapDifference) {
        return sortedMapDifference.entriesOnlyOnLeft_2();
    }

    public static Map entriesOnlyOnRight(SortedMapDifference sortedMapDifference) {
        return sortedMapDifference.entriesOnlyOnRight_2();
    }
}
