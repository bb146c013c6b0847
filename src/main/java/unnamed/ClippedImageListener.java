package unnamed;

import android.graphics.drawable.Drawable;

import com.talrono.obbackgroundremover.R;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

/**
 * Load of the picked image into the remover's clipping view: the wait dialog closes either way; a
 * failure is reported in a snackbar.
 */
public final class ClippedImageListener implements ClippingRequestListener {
    public final ObBgRemoverMainActivity activity;

    public ClippedImageListener(ObBgRemoverMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Drawable resource) {
        activity.hideProgressDialog();
        return false;
    }

    @Override
    public void onLoadFailed(LoadException e) {
        activity.hideProgressDialog();
        activity.showSnackbar(activity.getString(R.string.obBgRemoverErrorFailedToLoadText));
    }
}
