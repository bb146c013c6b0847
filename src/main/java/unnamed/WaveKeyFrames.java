package unnamed;

import androidx.constraintlayout.core.motion.utils.CurveFit;

import java.lang.reflect.Array;
import java.text.DecimalFormat;

/**
 * Keyframes of a time plus three values, fitted with a spline. waveShape selects the periodic wave
 * that is applied.
 */
public abstract class WaveKeyFrames {
    public String tag;
    public long lastTime;
    public int numPoints;
    public int waveShape = 0;
    public int[] times = new int[10];
    public float[][] values = ((float[][]) Array.newInstance(float.class, new int[]{10, 3}));
    public float[] tmpValues = new float[3];
    public CurveFit spline;
    public boolean dirty = false;
    public float lastPeriod = Float.NaN;
    /**
     * f is a phase measured in cycles, where 1.0 is one full period (2π). An unknown shape falls
     * back to a sine.
     */
    public final float getWaveValue(float f) {
        float abs;
        switch (this.waveShape) {
            case 1:
                return Math.signum((f * 6.2831855f) - 0.0f);
            case 0:
            default:
                return (float) Math.sin((double) ((f * 6.2831855f) - 0.0f));
            case 2:
                abs = Math.abs(f);
                break;
            case 3:
                // Rising sawtooth: f = 0 gives 0, 0.25 gives 0.5, and 0.5 wraps to -1.
                return (float) ((double) (((f * 2.0f) + 1.0f) % 2.0f) - 1.0d);
            case 4:
                return 1.0f - (((f * 2.0f) + 1.0f) % 2.0f);
            case 5:
                return (float) Math.cos((double) (f * 6.2831855f));
            case 6:
                // Squared bounce shape: f = 0 gives 0 and f = 0.25 gives 1.
                float abs2 = 1.0f - Math.abs(((4.0f * f) % 4.0f) - 2.0f);
                return 1.0f - (abs2 * abs2);
        }
        return 1.0f - abs;
    }

    /**
     * At most 10 points fit the fixed arrays; an eleventh throws ArrayIndexOutOfBoundsException.
     * waveShape keeps the largest shape id passed in.
     */
    public void addPoint(float f, float f2, float f3, int i, int i2) {
        int[] iArr = this.times;
        int i3 = this.numPoints;
        iArr[i3] = i;
        float[] fArr = this.values[i3];
        fArr[0] = f;
        fArr[1] = f2;
        fArr[2] = f3;
        this.waveShape = Math.max(this.waveShape, i2);
        this.numPoints++;
    }

    /**
     * Sorts the points by time, keeps the first of any equal times, and builds the spline. With no
     * points it only logs an error.
     */
    public void setup(int i) {
        int i2 = 1;
        int i3 = this.numPoints;
        if (i3 == 0) {
            System.err.println(SessionSaver.startBuilder("Error no points added to ").append(this.tag).toString());
            return;
        }
        int[] iArr = this.times;
        float[][] fArr = this.values;
        // The range stack is the times length plus 10, which is 20 ints.
        int[] iArr2 = new int[(iArr.length + 10)];
        iArr2[0] = i3 - 1;
        iArr2[1] = 0;
        int i4 = 2;
        // iterative quicksort of the points by time, using iArr2 as a stack of ranges
        while (i4 > 0) {
            int i5 = i4 - 1;
            int i6 = iArr2[i5];
            int i7 = i5 - 1;
            int i8 = iArr2[i7];
            if (i6 < i8) {
                int i9 = iArr[i8];
                int i10 = i6;
                int i11 = i6;
                // Partitions around the last element's time, moving each value row together with
                // its time.
                while (i11 < i8) {
                    if (iArr[i11] <= i9) {
                        int i12 = iArr[i10];
                        iArr[i10] = iArr[i11];
                        iArr[i11] = i12;
                        float[] fArr2 = fArr[i10];
                        fArr[i10] = fArr[i11];
                        fArr[i11] = fArr2;
                        i10++;
                    }
                    i11++;
                }
                int i12 = iArr[i10];
                iArr[i10] = iArr[i8];
                iArr[i8] = i12;
                float[] fArr3 = fArr[i10];
                fArr[i10] = fArr[i8];
                fArr[i8] = fArr3;
                int i13 = i7 + 1;
                iArr2[i7] = i10 - 1;
                int i14 = i13 + 1;
                iArr2[i13] = i6;
                int i18 = i14 + 1;
                iArr2[i14] = i8;
                i4 = i18 + 1;
                iArr2[i18] = i10 + 1;
            } else {
                i4 = i7;
            }
        }
        int i15 = 1;
        while (true) {
            int[] iArr3 = this.times;
            if (i15 >= this.numPoints) {
                break;
            }
            if (iArr3[i15] != iArr3[i15 - 1]) {
                i2++;
            }
            i15++;
        }
        double[] dArr = new double[i2];
        double[][] dArr2 = new double[i2][3];
        int i16 = 0;
        for (int i17 = 0; i17 < this.numPoints; i17++) {
            if (i17 <= 0 || this.times[i17] != this.times[i17 - 1]) {
                // Times are scaled by 0.01, so time 100 becomes 1.0.
                dArr[i16] = ((double) this.times[i17]) * 0.01d;
                double[] dArr3 = dArr2[i16];
                float[] fArr4 = this.values[i17];
                dArr3[0] = (double) fArr4[0];
                dArr3[1] = (double) fArr4[1];
                dArr3[2] = (double) fArr4[2];
                i16++;
            }
        }
        this.spline = CurveFit.get(i, dArr, dArr2);
    }

    @Override
    public final String toString() {
        String str = this.tag;
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        for (int i = 0; i < this.numPoints; i++) {
            StringBuilder startBuilder = CommonUtils2.newBuilder(str, "[");
            startBuilder.append(this.times[i]);
            startBuilder.append(" , ");
            startBuilder.append(decimalFormat.format(this.values[i][0])).append(", ")
                    .append(decimalFormat.format(this.values[i][1])).append(", ")
                    .append(decimalFormat.format(this.values[i][2]));
            startBuilder.append("] ");
            str = startBuilder.toString();
        }
        return str;
    }
}
