package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelThresholdFilter;

/** GPUImage's Sobel edges, black or white by the threshold (0 to 1). */
public class SobelThresholdFilter extends GPUImageSobelThresholdFilter {
    public SobelThresholdFilter(float threshold) {
        super(threshold);
    }
}
