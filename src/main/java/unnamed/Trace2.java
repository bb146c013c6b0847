/*
 * Three modes whose ordinals follow declaration order; reordering them changes each ordinal()
 * value.
 */
package unnamed;

public enum Trace2 {
    AUTOMATIC,
    ENABLED,
    DISABLED
}
