package unnamed;

import android.graphics.PointF;

import java.util.Arrays;
import java.util.Comparator;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

/**
 * GPUImage's tone curve. Callers set controlPoints, keep createCurve's result as curve, and queue
 * a ToneCurveUpdate that hands the curve to GPUImage, which interpolates it.
 */
public class ImageProcessorHelper extends GPUImageToneCurveFilter {
    public PointF[] controlPoints;
    public PointF[] curve;

    /** The control points in order of x, as the curve runs from left to right. */
    public static PointF[] createCurve(PointF[] points) {
        PointF[] sorted = points.clone();
        Arrays.sort(sorted, Comparator.comparingDouble(p -> p.x));
        return sorted;
    }

    @Override
    public void runOnDraw(Runnable runnable) {
        super.runOnDraw(runnable);
    }
}
