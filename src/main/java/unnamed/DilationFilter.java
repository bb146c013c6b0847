package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter;

/** GPUImage's dilation with a radius of 1 to 4 pixels. */
public class DilationFilter extends GPUImageDilationFilter {
    public DilationFilter(int radius) {
        super(radius);
    }
}
