/*
 * Holds one final field fixed to Sentinel.EMPTY.
 */
package unnamed;

public final class Defaults {
    public final Sentinel defaults = Sentinel.EMPTY;
}
