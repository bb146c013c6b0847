package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;

/** GPUImage's toon filter; callers set threshold and push it with setFloat. */
public class FontHelper extends GPUImageToonFilter {
    public float threshold = 0.2f;
    public int thresholdLocation;

    public void setFloat(float value, int location) {
        setThreshold(value);
    }
}
