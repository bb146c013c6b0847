/*
 * Mutable holder of three int values that implements Indicator.
 */
package unnamed;

public final class TripleIntHolder implements Indicator {
    public int first;
    public int second;
    public int third;
}
