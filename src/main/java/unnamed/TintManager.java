/*
 * Process-wide holder for AppCompat's ResourceManagerInternal that installs TintResourceHooks on
 * it when the single instance is first created, so that manager's drawable loading and tinting
 * follow the hooks' rules. getDrawable hands loads to that manager. applyDrawableTint applies a
 * TintInfo's tint list and mode to one drawable, as a colour filter for a given state.
 */
package unnamed;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.appcompat.widget.TintInfo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;

public final class TintManager {

    /**
     * Created once by create(), and getInstance and create both lock the class while checking it.
     */
    public static TintManager instance;
    public ResourceManagerInternal resourceManager;

    /**
     * Fallback mode used when a TintInfo has no mode, and by TintResourceHooks when it is passed
     * none.
     */
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;

    public static synchronized TintManager getInstance() {
        if (instance == null) {
            create();
        }
        return instance;
    }

    public static synchronized PorterDuffColorFilter getPorterDuffColorFilter(int color,
                                                                              PorterDuff.Mode mode) {
        return ResourceManagerInternal.getPorterDuffColorFilter(color, mode);
    }

    public synchronized final Drawable getDrawable(Context context, int resId) {
        return resourceManager.getDrawable(context, resId);
    }

    /**
     * A second call finds instance already set and does nothing.
     */
    public static synchronized void create() {
        if (instance == null) {
            instance = new TintManager();
            instance.resourceManager = ResourceManagerInternal.get();
            ResourceManagerInternal resourceManager = instance.resourceManager;
            TintResourceHooks tintResourceHooks = new TintResourceHooks();
            // The hooks are set while holding the manager's own monitor.
            synchronized (resourceManager) {
                resourceManager.setHooks(tintResourceHooks);
            }

        }
    }

    public static void applyDrawableTint(Drawable drawable, TintInfo tint,
                                         int[] state) {
        PorterDuff.Mode tintMode = DEFAULT_MODE;
        int[] localState = drawable.getState();
        // Skipped unless mutate() returns this same drawable, so the filter lands on the object
        // the caller holds.
        if (drawable.mutate() == drawable) {
            if (drawable instanceof LayerDrawable && drawable.isStateful()) {
                // Reset and re-apply the state so that the layers refresh it
                drawable.setState(new int[]{});
                drawable.setState(localState);
            }
            if (tint.mHasTintList || tint.mHasTintMode) {
                ColorStateList tintList = null;
                if (tint.mHasTintList) {
                    tintList = tint.mTintList;
                }
                if (tint.mHasTintMode) {
                    tintMode = tint.mTintMode;
                }
                // A filter is built only when both a list and a mode exist, using the list's
                // colour for the given state, or 0 if no entry matches. A list without a mode flag
                // keeps SRC_IN, and a mode without a list sets the filter to null.
                drawable.setColorFilter(tintList != null && tintMode != null
                        ? ResourceManagerInternal.getPorterDuffColorFilter(
                                tintList.getColorForState(state, 0), tintMode)
                        : null);
            } else {
                drawable.clearColorFilter();
            }
            // On API 23 and lower the drawable is invalidated explicitly after its filter changes.
            if (Build.VERSION.SDK_INT <= 23) {
                drawable.invalidateSelf();
            }
        }
    }

}
