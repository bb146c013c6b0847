package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;

/** GPUImage's swirl filter; callers set angle and push it with setFloat. */
public class BackgroundPresenter extends GPUImageSwirlFilter {
    public float angle;
    public int angleLocation;

    public void setFloat(float value, int location) {
        setAngle(value);
    }
}
