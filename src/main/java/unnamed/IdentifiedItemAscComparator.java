package unnamed;

import java.util.Comparator;

/**
 * Sorts FrameImageSticker objects in ascending order of their ids.
 */
public final class IdentifiedItemAscComparator implements Comparator {

    /**
     * Compares two objects based on their id values in ascending order.
     *
     * @param obj1 The first object to compare
     * @param obj2 The second object to compare
     * @return A negative integer, zero, or a positive integer as the first argument
     *         is less than, equal to, or greater than the second.
     * @throws ClassCastException if the arguments can't be cast to the appropriate class
     */
    @Override
    public final int compare(Object obj1, Object obj2) {
        // Both arguments are cast to FrameImageSticker, so other types throw ClassCastException. A
        // null id on the first argument throws NullPointerException.
        return ((FrameImageSticker) obj1).getId().compareTo(((FrameImageSticker) obj2).getId());
    }
}
