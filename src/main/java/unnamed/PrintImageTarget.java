/*
 * A Glide target built for one of two screens, the share activity or the design fragment, with the
 * other field left null. When the bitmap arrives, onResourceReady picks the activity, checks that
 * it is alive and sends the bitmap to ImageSaver to print.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;
import com.veldavex.generator.R;
import com.veldavex.generator.ui.activity.MG_ShareImgActivity;
import com.veldavex.generator.ui.fragment.home_mydesign.MyDesignFragment;

/**
 * Prints the loaded bitmap whole (fitted to the page) under the app name plus "_Print", while the
 * screen that asked for it is alive.
 */
public final class PrintImageTarget extends ImageTarget<Bitmap> {
    public final MG_ShareImgActivity shareActivity;
    public final MyDesignFragment fragment;

    public PrintImageTarget(MG_ShareImgActivity activity) {
        this.shareActivity = activity;
        this.fragment = null;
    }

    public PrintImageTarget(MyDesignFragment fragment) {
        this.shareActivity = null;
        this.fragment = fragment;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // shareActivity is used when it was given; otherwise the fragment's activity is used, and
        // isContextAlive decides for either.
        Activity activity = shareActivity != null ? shareActivity : fragment.activity;
        if (AppUtils.isContextAlive(activity)) {
            // Any throwable from printing is caught and logged, so a print failure cannot escape
            // the load callback.
            try {
                ImageSaver imageSaver = new ImageSaver(activity);
                imageSaver.scaleMode = 1;
                imageSaver.printBitmap(activity.getString(R.string.app_name) + "_Print", resource);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
