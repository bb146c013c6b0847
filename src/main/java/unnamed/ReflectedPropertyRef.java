package unnamed;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.PropertyReference0;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;

public class ReflectedPropertyRef extends PropertyReference0 {
    public ReflectedPropertyRef(KDeclarationContainer owner, String name, String signature) {
        // The last argument is 1, or 0 when owner is a KClass. owner must be a
        // ClassBasedDeclarationContainer or the cast throws.
        super(NO_RECEIVER, ((ClassBasedDeclarationContainer) owner).getJClass(), name, signature, !(owner instanceof KClass) ? 1 : 0);
    }

    public ReflectedPropertyRef(Class owner, String name, String signature, int flags) {
        super(NO_RECEIVER, owner, name, signature, flags);
    }

    public ReflectedPropertyRef(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public Object get() {
        // Reads the value through the getter with no arguments.
        return getGetter().call();
    }
}
