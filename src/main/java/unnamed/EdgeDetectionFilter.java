package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;

/** GPUImage's Sobel pass over a grey image; the edge strength widens the sampled neighbourhood. */
public class EdgeDetectionFilter extends GPUImage3x3TextureSamplingFilter {
    public EdgeDetectionFilter() {
        super(GPUImageSobelEdgeDetectionFilter.SOBEL_EDGE_DETECTION);
    }

    public void setEdgeStrength(float strength) {
        setLineSize(strength);
    }
}
