package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.transition.Transition;

/**
 * A target that receives a loaded resource and the drawables shown around the load.
 *
 * @param <R> The type of resource that will be delivered
 */
public interface ImageTarget2<R> extends LifecycleListener {

  /**
   * Returns the request currently tracking this target.
   */
    Request getRequest();

  /**
   * Sets the request currently tracking this target.
   */
    void setRequest(Request request);

  /**
   * Called when a resource is successfully loaded.
   */
    void onResourceReady(@NonNull R resource, @Nullable Transition<? super R> transition);

    /**
     * Called when the load fails; errorDrawable may be null.
     */
    void onLoadFailed(@Nullable Drawable errorDrawable);

    /**
     * Called when the load is cleared; placeholder may be null.
     */
    void onLoadCleared(@Nullable Drawable placeholder);

    /**
     * Called when a load begins, before a resource or a failure arrives.
     */
    void onLoadStarted(@Nullable Drawable placeholderDrawable);

    /**
     * Reports the target's size to cb.
     */
    void getSize(@NonNull DimensionListener cb);

    /**
     * Removes a callback passed to getSize so that it is not called later.
     */
    void removeSizeCallback(@NonNull DimensionListener cb);
}
