package unnamed;

public final class GsonProvider {
    /**
     * A filter value shown from min to max (-100 to 100) as a seek bar progress from 0 to
     * max - min, so that 0 shown is the middle of the bar.
     */
    public static int toProgress(int value, int max, int min) {
        return Math.max(0, Math.min(max - min, value - min));
    }
}
