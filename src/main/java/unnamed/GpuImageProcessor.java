/*
 * Checks for OpenGL ES 2.0 when constructed and renders a bitmap through the current filter into
 * an offscreen pixel buffer. Each process call builds a fresh renderer. That renderer copies the
 * flip flags from the long-lived renderer and takes the scale type from renderMode, and the result
 * is read back from the buffer. The filter and the buffer are then torn down, and the filter is
 * handed back to the long-lived renderer through setPipeline.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

/**
 * Runs a GPUImage filter over a bitmap off screen, as GPUImage.getBitmapWithFilterApplied does.
 */
public final class GpuImageProcessor {
    /**
     * The current filter, shared by the long-lived renderer and every renderer that process
     * creates.
     */
    public GPUImageFilter glConfig;
    public final GPUImageRenderer renderer;
    public GPUImage.ScaleType renderMode = GPUImage.ScaleType.CENTER_CROP;

    public GpuImageProcessor(Context context) {
        // Construction fails with IllegalStateException on devices without GLES 2.0.
        if (!isGlSupported(context)) {
            throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
        } else {
            this.glConfig = new GPUImageFilter();
            this.renderer = new GPUImageRenderer(glConfig);
        }
    }

    private static boolean isGlSupported(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in the high 16 bits and the minor in the low 16,
        // so 0x20000 means version 2.0.
        return configurationInfo.reqGlEsVersion >= 0x20000;
    }

    /**
     * Updates the field and the renderer together so the two never point at different filters.
     */
    public void setPipeline(GPUImageFilter filterPipeline) {
        this.glConfig = filterPipeline;
        renderer.setFilter(filterPipeline);
    }

    public Bitmap process(Bitmap bitmap) {
        GPUImageRenderer cRenderer = new GPUImageRenderer(glConfig);
        // Rotation is always normal; only the flip flags come from the long-lived renderer.
        cRenderer.setRotation(Rotation.NORMAL, renderer.isFlippedHorizontally(), renderer.isFlippedVertically());
        cRenderer.setScaleType(renderMode);
        // PixelBuffer makes its EGL surface current on this thread and runs the surface callbacks
        PixelBuffer offscreenRenderer = new PixelBuffer(bitmap.getWidth(), bitmap.getHeight());
        offscreenRenderer.setRenderer(cRenderer);
        cRenderer.setImageBitmap(bitmap, false);
        Bitmap result = offscreenRenderer.getBitmap();
        // The filter is destroyed only after the pixels have been read. setPipeline below then
        // hands the same filter object back to the long-lived renderer.
        glConfig.destroy();
        cRenderer.deleteImage();
        // Tear down the offscreen EGL surface, context and display
        offscreenRenderer.destroy();
        setPipeline(glConfig);
        return result;
    }

}
