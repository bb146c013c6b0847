/*
 * Base for a host that keeps an activity, that same activity as its Context, a Handler and its own
 * fragment manager; subclasses supply inflation, feature checks, menu refresh, dumping and the
 * host activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;

import java.io.PrintWriter;

/**
 * Host that holds an activity, its context, a handler and a fragment manager.
 */
public abstract class HostContext<E> extends HostBase {
    public final Context context;
    public final Handler handler;
    public final Activity activity;
    public final FragmentManagerImpl fragmentManager = new FragmentManagerImpl();

    public HostContext(FragmentActivity activity) {
        // Created before the null check and bound to the looper of the calling thread.
        Handler handler = new Handler();
        this.activity = activity;
        if (activity == null) throw new NullPointerException("context == null");
        context = activity;
        this.handler = handler;
    }

    public abstract LayoutInflater getLayoutInflater();

    public abstract boolean hasFeature(String feature);

    public abstract void invalidateOptionsMenu();

    public abstract void dump(PrintWriter writer, String[] args);

    public abstract FragmentActivity getHost();
}
