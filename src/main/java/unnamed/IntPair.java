/*
 * Holds two mutable int values and exposes them as an Indicator.
 */
package unnamed;

public class IntPair implements Indicator {
    public int first;
    public int second;
}
