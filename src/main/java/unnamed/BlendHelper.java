/*
 * Wraps one GPUImage filter in a FilterGroup, chosen by mode: 1 gives a white balance filter, and
 * any other value gives a haze filter built from distance and slope.
 */
package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/** Mode 1: GPUImage's white balance (temperature, tint); mode 0: haze (distance, slope). */
public class BlendHelper extends FilterGroup {
    public final GPUImageFilter filter;

    /**
     * The mode-only form passes 0 for distance and slope, which the white balance branch ignores.
     */
    public BlendHelper(int mode) {
        this(0f, 0f, mode);
    }

    public BlendHelper(float distance, float slope, int mode) {
        filter = mode == 1 ? new GPUImageWhiteBalanceFilter() : new GPUImageHazeFilter(distance, slope);
        addFilter(filter);
    }

    /**
     * Works only in mode 1; in any other mode the cast to the white balance filter throws
     * ClassCastException, and setTint below behaves the same way.
     */
    public void setTemperature(float temperature) {
        ((GPUImageWhiteBalanceFilter) filter).setTemperature(temperature);
    }

    public void setTint(float tint) {
        ((GPUImageWhiteBalanceFilter) filter).setTint(tint);
    }
}
