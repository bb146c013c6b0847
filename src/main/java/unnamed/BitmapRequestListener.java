/*
 * Listener for a bitmap load: a ready bitmap is answered with false, and a failure is examined
 * only when the exception and its causes are both present.
 */
package unnamed;

import android.graphics.Bitmap;

import com.veldavex.generator.ui.activity.MG_ShareImgActivity;

import java.util.Objects;

public final class BitmapRequestListener implements RequestListener<Bitmap> {
    @Override
    public final boolean onResourceReady(Bitmap resource) {
        return false;
    }

    @Override
    public final void onLoadFailed(LoadException e) {

        if (e != null && e.getCauses() != null) {
            String str = MG_ShareImgActivity.TAG;
            Objects.toString(e.getCauses());
        }
    }
}
