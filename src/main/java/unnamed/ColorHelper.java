package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;

/**
 * GPUImage's colour balance. Callers set the shift fields and push them with setFloatArray, which
 * hands all three shifts and preserveLuminosity to GPUImage. The locations stay -1, which GL
 * ignores, so uniform writers queued with them change nothing.
 */
public class ColorHelper extends GPUImageColorBalanceFilter {
    public float[] shadowsShift = {0f, 0f, 0f};
    public float[] midtonesShift = {0f, 0f, 0f};
    public float[] highlightsShift = {0f, 0f, 0f};
    public boolean preserveLuminosity = true;
    public int shadowsLocation = -1;
    public int midtonesLocation = -1;
    public int highlightsLocation = -1;
    public int preserveLuminosityLocation = -1;

    @Override
    public void setFloatArray(int location, float[] values) {
        setShowdows(shadowsShift);
        setMidtones(midtonesShift);
        setHighlights(highlightsShift);
        setPreserveLuminosity(preserveLuminosity);
    }

    @Override
    public void runOnDraw(Runnable runnable) {
        super.runOnDraw(runnable);
    }
}
