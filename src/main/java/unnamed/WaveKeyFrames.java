/*
 * Collects keyframes, each a time and three float values, then setup sorts them by time and fits a
 * CurveFit spline with one knot per distinct time. getWaveValue gives the periodic shape chosen by
 * waveShape at a phase. Every addPoint call must come before setup, and spline stays null until
 * setup runs with at least one point. toString lists the tag and each point.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.CurveFit;

import java.lang.reflect.Array;
import java.text.DecimalFormat;

public abstract class WaveKeyFrames {
    public String tag;
    public long lastTime;
    public int numPoints;
    /**
     * Only grows: addPoint keeps the largest shape passed, so a sine point added after a square
     * one leaves the square shape.
     */
    public int waveShape = 0;
    public int[] times = new int[10];
    /**
     * Ten rows of three values, matching the ten slots in times.
     */
    public float[][] values = ((float[][]) Array.newInstance(float.class, new int[]{10, 3}));
    public float[] tmpValues = new float[3];
    public CurveFit spline;
    public boolean dirty = false;
    public float lastPeriod = Float.NaN;
    /**
     * phase is measured in cycles, where 1.0 is one full period (2π). An unknown shape falls
     * back to a sine.
     */
    public final float getWaveValue(float phase) {
        float abs;
        switch (this.waveShape) {
            case 1:
                // Sign of the angle: 1 above zero, -1 below, 0 at zero.
                return Math.signum((phase * 6.2831855f) - 0.0f);
            case 0:
            default:
                return (float) Math.sin((phase * 6.2831855f) - 0.0f);
            case 2:
                abs = Math.abs(phase);
                break;
            case 3:
                // Rising sawtooth: phase = 0 gives 0, 0.25 gives 0.5, and 0.5 wraps to -1.
                return (float) ((((phase * 2.0f) + 1.0f) % 2.0f) - 1.0d);
            case 4:
                // Falling sawtooth: phase 0 gives 0, 0.25 gives -0.5, and 0.5 jumps to 1.
                return 1.0f - (((phase * 2.0f) + 1.0f) % 2.0f);
            case 5:
                // Cosine: phase 0 gives 1 and 0.5 gives -1.
                return (float) Math.cos(phase * 6.2831855f);
            case 6:
                // Squared bounce shape: phase = 0 gives 0 and phase = 0.25 gives 1.
                float triangle = 1.0f - Math.abs(((4.0f * phase) % 4.0f) - 2.0f);
                return 1.0f - (triangle * triangle);
        }
        // Case 2 ends here as 1 - |phase|: phase 0 gives 1, 0.5 gives 0.5 and 1 gives 0.
        return 1.0f - abs;
    }

    /**
     * Appends at index numPoints; the arrays hold ten points, so an eleventh call throws
     * ArrayIndexOutOfBoundsException.
     */
    public void addPoint(float value0, float value1, float value2, int time, int shape) {
        int index = this.numPoints;
        this.times[index] = time;
        float[] row = this.values[index];
        row[0] = value0;
        row[1] = value1;
        row[2] = value2;
        this.waveShape = Math.max(this.waveShape, shape);
        this.numPoints++;
    }

    public void setup(int curveType) {
        int distinctCount = 1;
        int count = this.numPoints;
        if (count == 0) {
            // With no points it prints an error naming tag and returns, leaving spline as it was.
            System.err.println(SessionSaver.startBuilder("Error no points added to ").append(this.tag).toString());
            return;
        }
        int[] pointTimes = this.times;
        float[][] pointValues = this.values;
        // Each pending range is stored as its high index then its low index, so the top two slots
        // read low first.
        int[] rangeStack = new int[(pointTimes.length + 10)];
        rangeStack[0] = count - 1;
        rangeStack[1] = 0;
        int stackSize = 2;
        // iterative quicksort of the points by time, using rangeStack as a stack of ranges
        while (stackSize > 0) {
            int lowSlot = stackSize - 1;
            int low = rangeStack[lowSlot];
            int highSlot = lowSlot - 1;
            int high = rangeStack[highSlot];
            // A range of fewer than two points is already sorted and is popped.
            if (low < high) {
                // Partitions around the last time in the range and moves each value row with its
                // time, so rows stay paired: times [30, 10, 20] with pivot 20 move 10 to the front
                // and the pivot to index 1, giving [10, 20, 30].
                int pivotTime = pointTimes[high];
                int store = low;
                int scan = low;
                while (scan < high) {
                    if (pointTimes[scan] <= pivotTime) {
                        int swapTime = pointTimes[store];
                        pointTimes[store] = pointTimes[scan];
                        pointTimes[scan] = swapTime;
                        float[] swapRow = pointValues[store];
                        pointValues[store] = pointValues[scan];
                        pointValues[scan] = swapRow;
                        store++;
                    }
                    scan++;
                }
                int swapTime = pointTimes[store];
                pointTimes[store] = pointTimes[high];
                pointTimes[high] = swapTime;
                float[] swapRow = pointValues[store];
                pointValues[store] = pointValues[high];
                pointValues[high] = swapRow;
                int leftLowSlot = highSlot + 1;
                // The popped slots are reused for the left range (low to store-1), then the right
                // range (store+1 to high) is pushed on top and sorted next.
                rangeStack[highSlot] = store - 1;
                int rightHighSlot = leftLowSlot + 1;
                rangeStack[leftLowSlot] = low;
                int rightLowSlot = rightHighSlot + 1;
                rangeStack[rightHighSlot] = high;
                stackSize = rightLowSlot + 1;
                rangeStack[rightLowSlot] = store + 1;
            } else {
                stackSize = highSlot;
            }
        }
        int i = 1;
        while (true) {
            int[] sortedTimes = this.times;
            if (i >= this.numPoints) {
                break;
            }
            // After sorting, equal times sit next to each other, so each change between neighbours
            // marks one more distinct time.
            if (sortedTimes[i] != sortedTimes[i - 1]) {
                distinctCount++;
            }
            i++;
        }
        double[] knotTimes = new double[distinctCount];
        double[][] knotValues = new double[distinctCount][3];
        int knot = 0;
        for (int point = 0; point < this.numPoints; point++) {
            // Only the first point of each run of equal times becomes a knot, whichever of them
            // the sort placed first. Times are scaled by 0.01, so time 50 becomes knot 0.5.
            if (point <= 0 || this.times[point] != this.times[point - 1]) {
                knotTimes[knot] = this.times[point] * 0.01d;
                double[] knotRow = knotValues[knot];
                float[] valueRow = this.values[point];
                knotRow[0] = valueRow[0];
                knotRow[1] = valueRow[1];
                knotRow[2] = valueRow[2];
                knot++;
            }
        }
        // The spline is built from double copies of the float values and replaces any earlier one.
        this.spline = CurveFit.get(curveType, knotTimes, knotValues);
    }

    @Override
    public final String toString() {
        // Each point adds its time and three values formatted with at most two decimals, so 0.333
        // prints as 0.33; with no points only the tag is returned.
        String result = this.tag;
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        for (int i = 0; i < this.numPoints; i++) {
            StringBuilder builder = CommonUtils2.newBuilder(result, "[");
            builder.append(this.times[i]);
            builder.append(" , ");
            builder.append(decimalFormat.format(this.values[i][0])).append(", ")
                    .append(decimalFormat.format(this.values[i][1])).append(", ")
                    .append(decimalFormat.format(this.values[i][2]));
            builder.append("] ");
            result = builder.toString();
        }
        return result;
    }
}
