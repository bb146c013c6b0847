/*
 * Supplies Glide's drawable transition: a drawable that comes from the memory cache appears at
 * once, and any other source fades in over `size` milliseconds.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;
import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;
import android.graphics.drawable.Drawable;

public final class CachedDrawableLoader implements TransitionFactory<Drawable> {
    /**
     * Created on the first load that does not come from the memory cache, then reused for every
     * later one.
     */
    public DrawableCrossFadeTransition defaultFetcher;
    public final int size;

    public CachedDrawableLoader(final int size) {
        this.size = size;
    }

    @Override
    public final Transition<Drawable> build(final DataSource dataSource, final boolean isFirstResource) {
        if (dataSource == DataSource.MEMORY_CACHE) {
            return NoTransition.get();
        }
        if (this.defaultFetcher == null) {
            // The false argument turns off cross-fading of the previous drawable, so only the new
            // one fades in.
            this.defaultFetcher = new DrawableCrossFadeTransition(this.size, false);
        }
        return this.defaultFetcher;
    }
}
