package unnamed;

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
        // Kinds 0 and 1 return target without a cast. Any other kind requires a
        // CrashlyticsRegistrar, or a ClassCastException follows.
        switch (kind) {
            case 0: {
                // Component's factory lambdas (of, intoSet) hand back the instance they were built
                // with, whatever the container.
                result = target;
                break;
            }
            case 1: {
                result = target;
                break;
            }
            default: {
                result = PrivateLambdas.call(CrashlyticsRegistrar.class, "buildCrashlytics", ((CrashlyticsRegistrar) target), container);
            }
        }
        return result;
    }
}
