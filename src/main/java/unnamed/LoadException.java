package unnamed;

import com.bumptech.glide.load.engine.GlideException;

import java.util.List;

/**
 * A failed image load, as GlideImageLoader reports it to a RequestListener.
 */
public class LoadException extends Exception {
    private final List<Throwable> causes;

    public LoadException(GlideException e) {
        super(e == null ? null : e.getMessage(), e);
        this.causes = e == null ? null : e.getCauses();
    }

    /** What made the load fail, as Glide lists it; null when Glide gave no exception. */
    public List<Throwable> getCauses() {
        return causes;
    }
}
