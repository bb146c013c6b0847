package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter;

/**
 * Threshold edge detection: a grey pass, the EdgeDetectionFilter at index 1, then edges above
 * half strength turn white and the rest black.
 */
public class FrameSettings extends FilterGroup {
    public FrameSettings() {
        addFilter(new GPUImageGrayscaleFilter());
        addFilter(new EdgeDetectionFilter());
        addFilter(new GPUImageLuminanceThresholdFilter(0.5f));
    }
}
