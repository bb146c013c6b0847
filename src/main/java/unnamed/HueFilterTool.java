package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

/** GPUImage's hue rotation by the given degrees. */
public class HueFilterTool extends GPUImageHueFilter {
    public HueFilterTool(float hue) {
        super(hue);
    }
}
