package unnamed;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binding of a provider that LifecycleObserverRegistry.addObserver made: the provider leaves the
 * registry when its owner is destroyed.
 */
public final class AddedItemObserver implements LifecycleEventObserver {
    public final LifecycleObserverRegistry registry;
    public final MenuProvider observer;

    public AddedItemObserver(LifecycleObserverRegistry registry, MenuProvider observer) {
        this.registry = registry;
        this.observer = observer;
    }

    @Override
    public final void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            registry.removeObserver(observer);
        }
    }
}
