package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

/** GPUImage's sharpen filter; callers set sharpness (-4 to 4) and push it with setFloat. */
public class SharpenFilter extends GPUImageSharpenFilter {
    public float sharpness;
    public int sharpnessLocation;

    public void setFloat(float value, int location) {
        setSharpness(value);
    }
}
