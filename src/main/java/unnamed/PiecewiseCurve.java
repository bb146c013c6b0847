package unnamed;

import java.util.Arrays;

/**
 * A one-dimensional, piecewise curve similar to Android's ColorStateList, but with a float in the X-axis and an int in the Y-axis.
 */
public final class PiecewiseCurve {
    public final float[] xs;
    public final int[] ys;

    /**
     * Keeps the given arrays, not copies. interpolate needs xs sorted ascending and ys of the same
     * length.
     */
    public PiecewiseCurve(float[] xs, int[] ys) {
        this.xs = xs;
        this.ys = ys;
    }

    public void copyFrom(PiecewiseCurve other) {
        // Copies other.ys.length entries, so this curve's arrays must be at least that long or an
        // index exception is thrown.
        for (int i = 0; i < other.ys.length; i++) {
            this.xs[i] = other.xs[i];
            this.ys[i] = other.ys[i];
        }
    }

    /**
     * Interpolates given x-coordinates of the piecewise curve.
     *
     * @param xs x-coordinates of the piecewise curve to query
     * @return piecewise curve of [xs => interpolated ys]
     */
    public PiecewiseCurve interpolate(float[] xs) {
        int[] ys = new int[xs.length];
        for (int i = 0; i < xs.length; i++) {
            float x = xs[i];
            int valueIndex = Arrays.binarySearch(this.xs, x);
            if (valueIndex >= 0) {
                ys[i] = this.ys[valueIndex];
            } else {
                // Turns binarySearch's -(insertion point) - 1 into the insertion point. For
                // example, xs {0, 10} and x 4 give -2, then 1, then weight 0.4.
                valueIndex++;
                valueIndex = -valueIndex;

                // Queries outside the curve take the end y. An empty curve throws here on any
                // query.
                if (valueIndex == 0) {
                    //less than minimum
                    ys[i] = this.ys[0];
                } else if (valueIndex == this.ys.length) {
                    //more than maximum
                    ys[i] = this.ys[this.ys.length - 1];
                } else {
                    float sliceLength = x - this.xs[valueIndex - 1];
                    float unitLength = this.xs[valueIndex] - this.xs[valueIndex - 1];
                    float weight = sliceLength / unitLength;
                    ys[i] = LogcatLogger.interpolateInt(weight, this.ys[valueIndex - 1], this.ys[valueIndex]);
                }
            }
        }

        // The result keeps the query array itself as its xs.
        return new PiecewiseCurve(xs, ys);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PiecewiseCurve that = (PiecewiseCurve) o;

        if (!Arrays.equals(xs, that.xs)) return false;
        return Arrays.equals(ys, that.ys);
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(xs);
        result = 31 * result + Arrays.hashCode(ys);
        return result;
    }
}
