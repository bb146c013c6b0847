/*
 * Glide module base that leaves the builder untouched and lets a subclass tell whether it is the
 * app's own MyAppGlideModule.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;
import com.talrono.obglide.core.imageloader.MyAppGlideModule;

public abstract class BaseGlideModule extends AppGlideModule {

    /**
     * Leaves the GlideBuilder as given, so Glide's defaults apply unless a subclass overrides
     * this.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        // no-op
    }

    /** Returns false only for the app's own MyAppGlideModule.
     */
    public boolean isExternalModule() {
        return !(this instanceof MyAppGlideModule);
    }
}
