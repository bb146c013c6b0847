package unnamed;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** GPUImage's vignette: darkening that starts at start and is full at end, around center. */
public class ExportHelper extends GPUImageVignetteFilter {
    public void setCenter(PointF center) {
        setVignetteCenter(center);
    }

    public void setStart(float start) {
        setVignetteStart(start);
    }

    public void setEnd(float end) {
        setVignetteEnd(end);
    }
}
