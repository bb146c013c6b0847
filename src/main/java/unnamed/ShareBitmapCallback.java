/*
 * Glide target that, once a bitmap loads, sends it to print through ImageSaver under the app name
 * plus _Print.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;
import com.veldavex.generator.ui.activity.MG_ShareImgActivity;

public final class ShareBitmapCallback extends ImageTarget<Bitmap> {
    public final MG_ShareImgActivity activity;
    public ShareBitmapCallback(MG_ShareImgActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // Skipped when the activity's context is no longer alive; any failure while printing is
        // only logged with its stack trace, not rethrown.
        if (AppUtils.isContextAlive(this.activity.context)) {
            try {
                ImageSaver imageSaver = new ImageSaver(this.activity.context);
                imageSaver.scaleMode = 1;
                imageSaver.printBitmap(this.activity.getString(com.karumi.dexter.R.string.app_name) + "_Print", bitmap);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
