package unnamed;

import android.graphics.drawable.Drawable;

/** The placeholder picture of a quick-select row: the loader shows it as it is. */
public final class PlaceholderCallback implements RequestListener<Drawable> {
    @Override
    public boolean onResourceReady(Drawable resource) {
        return false;
    }

    @Override
    public void onLoadFailed(LoadException e) {
        if (e != null) {
            e.printStackTrace();
        }
    }
}
