/*
 * Mutable holder for a value, its indicator text and flags for reaching the minimum or maximum,
 * and toString prints the text and flags but not the value.
 */
package unnamed;

public final class RangeIndicatorState {
    public boolean maxReached;
    public boolean minReached;
    public float value;
    public String indicatorText;

    public RangeIndicatorState() {
    }

    @Override
    public final String toString() {
        return "indicatorText: " + indicatorText + " ,isMin" + ": " + this.minReached + " ,isMax" + ": " + this.maxReached;
    }
}
