package unnamed;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binding of a provider that LifecycleObserverRegistry.addObserverWithState made: the provider is
 * listed while its owner is at least in stateLimit, unlisted when the owner drops below it, and
 * its binding removed when the owner is destroyed.
 */
public final class StateItemObserver implements LifecycleEventObserver {
    public final LifecycleObserverRegistry registry;
    public final Lifecycle.State stateLimit;
    public final MenuProvider observer;

    public StateItemObserver(LifecycleObserverRegistry registry, Lifecycle.State stateLimit, MenuProvider observer) {
        this.registry = registry;
        this.stateLimit = stateLimit;
        this.observer = observer;
    }

    @Override
    public final void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.upTo(stateLimit)) {
            registry.observers.add(observer);
            registry.removeCallback.run();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            registry.removeObserver(observer);
        } else if (event == Lifecycle.Event.downFrom(stateLimit)) {
            registry.observers.remove(observer);
            registry.removeCallback.run();
        }
    }
}
