package unnamed;

import android.content.Context;

import com.talrono.obglide.core.imageloader.MyAppGlideModule;

public abstract class BaseGlideModule extends BaseGlideComponent implements GlideModuleRegistrar  {

    /**
     * Leaves the builder unchanged; subclasses override to set options.
     */
    @Override
    public void applyOptions(Context context, com.bumptech.glide.b builder) {

        // no-op
    }

    /** Returns false only for the app's own MyAppGlideModule.
     */
    public boolean isExternalModule() {
        return !(this instanceof MyAppGlideModule);
    }
}
