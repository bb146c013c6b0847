package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter;

/** GPUImage's zoom blur; callers set blurSize and push it with setFloat. */
public class TransformHelper extends GPUImageZoomBlurFilter {
    public float blurSize = 1.0f;
    public int blurSizeLocation = -1;

    public void setFloat(float value, int location) {
        setBlurSize(value);
    }
}
