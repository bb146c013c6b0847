package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;

/** GPUImage's box blur with the given blur size; the sticker blur and the "BoxBlur" filter use it. */
public class BlurConfig extends GPUImageBoxBlurFilter {

    public BlurConfig(float blurSize) {
        super(blurSize);
    }
}
