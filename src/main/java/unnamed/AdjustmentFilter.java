/*
 * Wraps one GPUImage adjustment filter in a FilterGroup so it can be used as a group. The
 * constructor picks the filter once and adds it, and every later level change goes by mode to that
 * filter's own setter.
 */
package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSolarizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;

/**
 * One-level GPUImage filter chosen by mode: 0 brightness, 1 gamma, 2 opacity, 3 solarize
 * threshold, 4 vibrance. The level goes to that filter through setLevel or setFloat.
 */
public class AdjustmentFilter extends FilterGroup {
    public final int mode;
    public final GPUImageFilter filter;
    public float level;
    public int levelLocation;
    public boolean initialized;

    public AdjustmentFilter(int mode) {
        this.mode = mode;
        // Any mode other than 1 to 4, including 0 and negatives, gets brightness; setLevel's
        // default branch matches this, so its cast agrees with the filter built here.
        switch (mode) {
            case 1: filter = new GPUImageGammaFilter(); break;
            case 2: filter = new GPUImageOpacityFilter(); break;
            case 3: filter = new GPUImageSolarizeFilter(); break;
            case 4: filter = new GPUImageVibranceFilter(); break;
            default: filter = new GPUImageBrightnessFilter(); break;
        }
        addFilter(filter);
    }

    /**
     * Example: new AdjustmentFilter(1.2f, 1) builds a gamma filter and at once sets its gamma to
     * 1.2.
     */
    public AdjustmentFilter(float level, int mode) {
        this(mode);
        setLevel(level);
    }

    @Override
    public void onInit() {
        super.onInit();
        // initialized turns true only after the group's own onInit has run.
        initialized = true;
    }

    /**
     * Goes through setLevel, so with mode 1 this sets gamma, not brightness.
     */
    public void setBrightness(float value) {
        setLevel(value);
    }

    public void setFloat(float value, int location) {
        setLevel(value);
    }

    public void setLevel(float value) {
        // The raw value is stored first and passed on unchanged, with no clamping; for example,
        // mode 2 with 1.5 hands 1.5 to setOpacity.
        level = value;
        switch (mode) {
            case 1: ((GPUImageGammaFilter) filter).setGamma(value); break;
            case 2: ((GPUImageOpacityFilter) filter).setOpacity(value); break;
            case 3: ((GPUImageSolarizeFilter) filter).setThreshold(value); break;
            case 4: ((GPUImageVibranceFilter) filter).setVibrance(value); break;
            default: ((GPUImageBrightnessFilter) filter).setBrightness(value); break;
        }
    }
}
