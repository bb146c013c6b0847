/*
 * Wraps one GPUImage single-value filter in a FilterGroup: the constructor picks the filter by
 * mode and adds it to the group. setFloat casts the filter back using the same mode and passes the
 * value to the matching setter. setFloatUniform forwards to setFloat, and neither method uses the
 * location argument.
 */
package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/**
 * One-value GPUImage filter chosen by mode: 0 exposure, 1 hue, 2 luminance threshold,
 * 3 saturation. The value goes to that filter through setFloat or setFloatUniform.
 */
public class ColorSettings extends FilterGroup {
    public final int mode;
    public final GPUImageFilter filter;
    public float amount;
    public int amountLocation;
    public float value;
    public int valueLocation;

    public ColorSettings(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1: filter = new GPUImageHueFilter(); break;
            case 2: filter = new GPUImageLuminanceThresholdFilter(); break;
            case 3: filter = new GPUImageSaturationFilter(); break;
            // Any mode other than 1, 2 or 3, including 0 and negatives, gets exposure, so the
            // default branch of setFloat always finds an exposure filter.
            default: filter = new GPUImageExposureFilter(); break;
        }
        addFilter(filter);
    }

    public ColorSettings(float value, int mode) {
        this(mode);
        // The location 0 is not used; the value goes straight to the filter's setter.
        setFloat(value, 0);
    }

    public void setFloat(float value, int location) {
        switch (mode) {
            case 1: ((GPUImageHueFilter) filter).setHue(value); break;
            case 2: ((GPUImageLuminanceThresholdFilter) filter).setThreshold(value); break;
            case 3: ((GPUImageSaturationFilter) filter).setSaturation(value); break;
            default: ((GPUImageExposureFilter) filter).setExposure(value); break;
        }
    }

    public void setFloatUniform(float value, int location) {
        setFloat(value, location);
    }
}
