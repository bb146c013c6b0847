/*
 * Runnable that uploads one 3x3 matrix uniform to a GPUImage filter's shader.
 */
package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import android.opengl.GLES20;

public final class UniformMatrixUpdater implements Runnable {
    public final GPUImageFilter renderer;
    public final int location;
    public final float[] matrix;

    public UniformMatrixUpdater(GPUImageFilter renderer, int location, float[] matrix) {
        this.renderer = renderer;
        this.location = location;
        this.matrix = matrix;
    }

    @Override
    public final void run() {
        this.renderer.ifNeedInit();
        // Count 1 with offset 0 reads the first nine floats, untransposed; the array is read now,
        // not at construction, and a GL context must be current.
        GLES20.glUniformMatrix3fv(this.location, 1, false, this.matrix, 0);
    }
}
