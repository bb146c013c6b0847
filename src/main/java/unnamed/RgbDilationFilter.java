package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBDilationFilter;

/** GPUImage's per-channel dilation with a radius of 1 to 4 pixels. */
public class RgbDilationFilter extends GPUImageRGBDilationFilter {
    public RgbDilationFilter(int radius) {
        super(radius);
    }
}
