/*
 * Runnable that makes sure the GPUImage filter is initialised and then sets a two-component
 * uniform at the given location from a PointF; as a GL call it must run on the thread that owns
 * the GL context.
 */
package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import android.graphics.PointF;
import android.opengl.GLES20;

public final class UniformPointSetter implements Runnable {

    public final GPUImageFilter filterPipeline;
    public final PointF point;
    public final int location;

    public UniformPointSetter(GPUImageFilter filterPipeline, PointF pointF, int location) {
        this.filterPipeline = filterPipeline;
        this.point = pointF;
        this.location = location;
    }

    @Override
    public final void run() {
        this.filterPipeline.ifNeedInit();
        // Count 1 with offset 0 writes x then y as one vec2.
        GLES20.glUniform2fv(this.location, 1, new float[]{this.point.x, this.point.y}, 0);
    }
}
