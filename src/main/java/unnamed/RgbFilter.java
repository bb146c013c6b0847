package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

/** GPUImage's channel multiplier: each of red, green and blue is scaled by its factor. */
public class RgbFilter extends GPUImageRGBFilter {
    public RgbFilter(float red, float green, float blue) {
        super(red, green, blue);
    }
}
