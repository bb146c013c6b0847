package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

/** Sobel edges as GPUImage builds them: a grey pass, then the EdgeDetectionFilter at index 1. */
public class SobelEdgeFilter extends FilterGroup {
    public SobelEdgeFilter() {
        addFilter(new GPUImageGrayscaleFilter());
        addFilter(new EdgeDetectionFilter());
    }
}
