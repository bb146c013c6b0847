package unnamed;

/**
 * Stand-in: an entry of a set that AppHelper.containsItem is asked about (no member of it is read).
 */
public interface ItemEntry {
}
