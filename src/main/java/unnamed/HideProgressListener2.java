/*
 * Hides the given progress bar once an image load ends, on success or failure alike; on success it
 * returns false and does nothing with the drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

public final class HideProgressListener2 implements RequestListener<Drawable> {

    public final ProgressBar progressBar;

    public HideProgressListener2(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final boolean onResourceReady(Drawable model) {
        Drawable resource = (Drawable) model;
        progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public final void onLoadFailed(LoadException exception) {
        progressBar.setVisibility(View.GONE);
    }
}
