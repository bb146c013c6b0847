package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

public final class GpuImageProcessor {
    public FilterPipeline glConfig;
    public final BitmapHolder renderer;
    public int renderMode = 2;

    public GpuImageProcessor(Context context) {
        if (!isGlSupported(context)) {
            throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
        } else {
            this.glConfig = new FilterPipeline();
            this.renderer = new BitmapHolder(glConfig);
        }
    }

    private static boolean isGlSupported(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        return configurationInfo.reqGlEsVersion >= 0x20000;
    }

    public void setPipeline(FilterPipeline filterPipeline) {
        this.glConfig = filterPipeline;
        renderer.runOnDraw(new FilterUpdateTask(renderer, filterPipeline));
    }

    public Bitmap process(Bitmap bitmap) {
        BitmapHolder cRenderer = new BitmapHolder(glConfig);
        cRenderer.flipHorizontal = renderer.flipHorizontal;
        cRenderer.flipVertical = renderer.flipVertical;
        cRenderer.rotation = 1;
        cRenderer.adjustImageScaling();
        cRenderer.renderMode = renderMode;
        OffscreenRenderer offscreenRenderer =
                new OffscreenRenderer(bitmap.getWidth(), bitmap.getHeight());
        offscreenRenderer.renderer = cRenderer;
        // The surface callbacks only run on the thread that owns the EGL context
        if (Thread.currentThread().getName().equals(offscreenRenderer.threadName)) {
            offscreenRenderer.renderer.onSurfaceCreated(offscreenRenderer.gl, offscreenRenderer.eglConfig);
            offscreenRenderer.renderer.onSurfaceChanged(offscreenRenderer.gl, offscreenRenderer.width, offscreenRenderer.height);
        }
        cRenderer.runOnDraw(new BitmapUploadTask(cRenderer, bitmap));
        Bitmap result = null;
        if (offscreenRenderer.renderer != null && Thread.currentThread().getName().equals(offscreenRenderer.threadName)) {
            offscreenRenderer.renderer.onDrawFrame(offscreenRenderer.gl);
            offscreenRenderer.renderer.onDrawFrame(offscreenRenderer.gl);
            offscreenRenderer.bitmap = Bitmap.createBitmap(offscreenRenderer.width, offscreenRenderer.height, Bitmap.Config.ARGB_8888);
            GPUImageNativeLibrary.adjustBitmap(offscreenRenderer.bitmap);
            result = offscreenRenderer.bitmap;
        }
        glConfig.release();
        cRenderer.runOnDraw(new ImageReleaseTask(cRenderer));
        offscreenRenderer.renderer.onDrawFrame(offscreenRenderer.gl);
        offscreenRenderer.renderer.onDrawFrame(offscreenRenderer.gl);
        // Tear down the offscreen EGL surface, context and display
        EGL10 egl = offscreenRenderer.egl;
        EGLDisplay eglDisplay = offscreenRenderer.eglDisplay;
        EGLSurface noSurface = EGL10.EGL_NO_SURFACE;
        egl.eglMakeCurrent(eglDisplay, noSurface, noSurface, EGL10.EGL_NO_CONTEXT);
        offscreenRenderer.egl.eglDestroySurface(offscreenRenderer.eglDisplay, offscreenRenderer.eglSurface);
        offscreenRenderer.egl.eglDestroyContext(offscreenRenderer.eglDisplay, offscreenRenderer.eglContext);
        offscreenRenderer.egl.eglTerminate(offscreenRenderer.eglDisplay);
        setPipeline(glConfig);
        return result;
    }

}
