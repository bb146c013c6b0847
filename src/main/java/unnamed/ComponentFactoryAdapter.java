package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;

public final class ComponentFactoryAdapter implements ComponentFactory {
    public final int kind;
    public final Object target;

    public ComponentFactoryAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object create(ComponentContainer container) {
        Object result;
        // Kinds 0 and 1 pass target to Component without a cast. Any other kind requires a
        // CrashlyticsRegistrar, or a ClassCastException follows.
        switch (kind) {
            case 0: {
                result = Component.a(target, container);
                break;
            }
            case 1: {
                result = Component.c(target, container);
                break;
            }
            default: {
                result = CrashlyticsRegistrar.a(((CrashlyticsRegistrar) target), container);
            }
        }
        return result;
    }
}
