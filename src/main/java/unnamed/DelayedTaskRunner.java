package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;

/** GPUImage's emboss at the given intensity. */
public class DelayedTaskRunner extends GPUImageEmbossFilter {
    public DelayedTaskRunner(float intensity) {
        super(intensity);
    }
}
