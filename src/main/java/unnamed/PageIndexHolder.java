/*
 * Adds a mutable index to whatever `IntPair` holds.
 */
package unnamed;

public final class PageIndexHolder extends IntPair {
    public int index;
}
