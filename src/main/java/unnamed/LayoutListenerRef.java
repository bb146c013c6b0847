package unnamed;

import android.app.Activity;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Holds weak references to an Activity and a GlobalLayoutListener.
 */
public final class LayoutListenerRef implements LayoutListenerRegistration {

    /** Reference to the activity hosting the layout. */
    public WeakReference<Activity> activity;

    /** Reference to the registered global layout listener. */
    public WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listener;

    /**
     * Constructs a new weak reference wrapper for an activity and listener.
     *
     * @param activity Activity instance
     * @param listener Layout listener instance
     */
    public LayoutListenerRef(androidx.fragment.app.FragmentActivity activity, GlobalLayoutWatcher listener) {
        // Both are held weakly so this registration does not keep the activity or the listener
        // alive. Either get() may return null once the referent is collected.
        this.activity = new WeakReference<>(activity);
        this.listener = new WeakReference<>(listener);
    }
}
