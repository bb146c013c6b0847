package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;

/**
 * GPUImage's glass sphere refraction. Callers set refractiveIndex or radius and push it with
 * setFloat; both start at GPUImage's defaults.
 */
public class ShadowFilterTool extends GPUImageSphereRefractionFilter {
    public float refractiveIndex = 0.71f;
    public int refractiveIndexLocation;
    public float radius = 0.25f;
    public int radiusLocation;

    public void setFloat(float value, int location) {
        setRefractiveIndex(refractiveIndex);
        setRadius(radius);
    }
}
