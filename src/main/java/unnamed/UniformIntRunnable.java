package unnamed;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public final class UniformIntRunnable implements Runnable {
    public final GPUImageFilter renderer;
    public final int location;
    public final int value;

    public UniformIntRunnable(GPUImageFilter filterPipeline, int location, int value) {
        this.renderer = filterPipeline;
        this.location = location;
        this.value = value;
    }

    @Override
    public final void run() {
        // glUniform1i acts on the current GL context, so this must run on that context's thread.
        // ifNeedInit runs first.
        this.renderer.ifNeedInit();
        GLES20.glUniform1i(this.location, this.value);
    }
}
