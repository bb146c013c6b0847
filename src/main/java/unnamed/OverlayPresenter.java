/*
 * Puts one GPUImage filter, picked by mode when the object is built, into the filter group.
 */
package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;

/**
 * Mode 1: GPUImage's highlight filter, the intensity (1 = unchanged) set through setFloat or
 * setFloatUniform; mode 0: crosshatch (spacing, line width).
 */
public class OverlayPresenter extends FilterGroup {
    /**
     * Added to the group once, in the constructor.
     */
    public final GPUImageFilter filter;
    public float intensity;
    public int intensityLocation;
    public float value;
    public int valueLocation;

    public OverlayPresenter(int mode) {
        // Default spacing is 0.03 and default line width 0.003; only the crosshatch filter uses
        // them.
        this(0.03f, 0.003f, mode);
    }

    public OverlayPresenter(float spacing, float lineWidth, int mode) {
        // Every mode other than 1, 0 included, builds crosshatch; for mode 1 the spacing and line
        // width are ignored.
        filter = mode == 1 ? new GPUImageHighlightShadowFilter() : new GPUImageCrosshatchFilter(spacing, lineWidth);
        addFilter(filter);
    }

    public void setFloat(float value, int location) {
        ((GPUImageHighlightShadowFilter) filter).setHighlights(value);
    }

    public void setFloatUniform(float value, int location) {
        // Behaves exactly like setFloat.
        setFloat(value, location);
    }
}
