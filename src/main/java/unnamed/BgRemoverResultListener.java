/*
 * Receives the bitmap load result for the background remover screen. On success the bitmap goes to
 * the activity's resultBitmap and is shown in outputImage if that view exists. The path given at
 * construction is stored as inputPath on the BackgroundRemoverConfig singleton when one exists,
 * and onResourceReady returns true. A failure only shows a snackbar with the load-error string and
 * changes no state.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

public final class BgRemoverResultListener implements RequestListener<Bitmap> {
    public final ObBgRemoverMainActivity activity;
    public final String filePath;

    public BgRemoverResultListener(ObBgRemoverMainActivity obBgRemoverMainActivity, String outputPath) {
        this.activity = obBgRemoverMainActivity;
        this.filePath = outputPath;
    }

    @Override
    public final void onLoadFailed(LoadException loadException) {
        ObBgRemoverMainActivity obBgRemoverMainActivity = this.activity;
        obBgRemoverMainActivity.showSnackbar(obBgRemoverMainActivity.getResources().getString(R.string.obBgRemoverErrorFailedToLoadText));
    }

    @Override
    public final boolean onResourceReady(Bitmap bitmap) {
        this.activity.resultBitmap = bitmap;
        if (this.activity.outputImage != null) {
            this.activity.outputImage.setImageBitmap(bitmap);
            this.activity.outputImage.setVisibility(View.VISIBLE);
        }

        if (BackgroundRemoverConfig.getInstance() != null) {
            BackgroundRemoverConfig.getInstance().inputPath = this.filePath;
        }

        return true;
    }
}
