package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/** GPUImage's sepia tone at an intensity, or its monochrome in the given RGBA colour. */
public class SaturationFilterTool extends FilterGroup {
    public SaturationFilterTool(float intensity) {
        addFilter(new GPUImageSepiaToneFilter(intensity));
    }

    public SaturationFilterTool(float[] color) {
        addFilter(new GPUImageMonochromeFilter(1.0f, color));
    }
}
