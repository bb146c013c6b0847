/*
 * Tracks MenuProvider observers and keeps, for each one, a single lifecycle registration in an
 * ObserverWrapper keyed by the provider in wrappers. Registering a provider again first detaches
 * its previous LifecycleEventObserver from its old lifecycle, then a new wrapper attaches a fresh
 * one, so the map holds one registration per provider. removeCallback runs after every addObserver
 * and removeObserver call so the owner can react to the changed list.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LifecycleObserverRegistry
{
    public final Runnable removeCallback;
    public final HashMap<MenuProvider, ObserverWrapper> wrappers = new HashMap<>();
    /**
     * A copy-on-write list, so iterating it while providers are added or removed sees a stable
     * snapshot. It does not reject duplicates, so adding one provider twice leaves two entries.
     */
    public final CopyOnWriteArrayList<MenuProvider> observers = new
    CopyOnWriteArrayList<>();
    
    public LifecycleObserverRegistry(
    final Runnable removeCallback)
    {
        this.removeCallback = removeCallback;
    }
    
    public final void addObserver(MenuProvider observer,
    final LifecycleOwner owner)
    {
        this.observers.add(observer);
        removeCallback.run();
        final Lifecycle lifecycle = owner.getLifecycle();
        // The old registration must be removed before the new wrapper is built, because building
        // the wrapper attaches the new observer at once.
        final ObserverWrapper existing = this.wrappers.remove(observer);
        if (existing != null)
        {
            existing.lifecycle.removeObserver(existing.observer);
            existing.observer = null;
        }
        LifecycleEventObserver observerCallback =new AddedItemObserver(this,observer);
        this.wrappers.put(observer, new
        ObserverWrapper(lifecycle,observerCallback));
    }

    /**
     * Replaces any earlier registration in the same way as addObserver, but leaves observers and
     * removeCallback untouched.
     */
    @SuppressLint("LambdaLast")
    public final void addObserverWithState(MenuProvider observer,
    final LifecycleOwner owner, final Lifecycle.State stateLimit)
    {
        final Lifecycle lifecycle = owner.getLifecycle();
        final ObserverWrapper existing = this.wrappers.remove(observer);
        if (existing != null)
        {
            existing.lifecycle.removeObserver(existing.observer);
            existing.observer = null;
        }
        LifecycleEventObserver observerCallback
         = new StateItemObserver(this, stateLimit,observer);
        this.wrappers.put(observer, new
        ObserverWrapper(lifecycle,observerCallback));
    }


    public final  void removeObserver(MenuProvider observer)
    {
        this.observers.remove(observer);
        final ObserverWrapper existing = this.wrappers.remove(observer);
        if (existing != null)
        {
            existing.lifecycle.removeObserver(existing.observer);
            existing.observer = null;
        }
        // Runs even when the provider was never registered.
        removeCallback.run();
    }
    
    public static final class
    ObserverWrapper
    {
        public final Lifecycle lifecycle;
        /**
         * Set to null after detaching, so a replaced wrapper no longer holds the observer.
         */
        public LifecycleEventObserver observer;
        
        public ObserverWrapper(
        final Lifecycle lifecycle,
        final LifecycleEventObserver observer)
        {
            this.lifecycle = lifecycle;
            this.observer = observer;
            // Constructing a wrapper immediately adds the observer to the lifecycle, so creating one
            // is not free of side effects.
            lifecycle.addObserver(observer);
        }
        
    }
}
