/*
 * Image target that tells the edit activity loading has finished, by calling checkLoadComplete
 * with true once the resource is ready. It does this only while the activity is still alive.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;
import com.veldavex.generator.ui.activity.MG_EditActivity;

public final class EditActivityResourceCallback extends ImageTarget {
    public final MG_EditActivity activity;

    public EditActivityResourceCallback(MG_EditActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    public final void onResourceReady(Object                              resource, Transition transition) {
        // The resource is expected to be a Drawable; any other type fails this cast.
        Drawable drawable = (Drawable) resource;
        int i = MG_EditActivity.ZERO;
        if (AppUtils.isContextAlive(activity)) {
            MG_EditActivity.checkLoadComplete(activity, true);
        }
    }
}
