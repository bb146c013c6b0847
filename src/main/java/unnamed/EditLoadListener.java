/*
 * When a drawable load fails and the activity context is still alive, reports a failed load
 * through MG_EditActivity.checkLoadComplete(activity, false); onResourceReady does nothing and
 * returns false.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.veldavex.generator.ui.activity.MG_EditActivity;

public final class EditLoadListener implements RequestListener<Drawable> {
    public final MG_EditActivity activity;

    public EditLoadListener(MG_EditActivity mG_EditActivity) {
        this.activity = mG_EditActivity;
    }

    @Override
    public final void onLoadFailed(LoadException loadException) {
        int i = MG_EditActivity.ZERO;
        this.activity.getClass();
        if (AppUtils.isContextAlive(this.activity)) {
            MG_EditActivity.checkLoadComplete(this.activity, false);
        }
    }

    @Override
    public final boolean onResourceReady(Drawable drawable) {
        return false;
    }
}
