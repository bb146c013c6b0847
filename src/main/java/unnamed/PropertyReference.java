/*
 * Base for Kotlin references to a property with no arguments. invoke returns the subclass's get(),
 * and getter and delegate lookups go to the reflected object, which computeReflected supplies as
 * this instance.
 */
package unnamed;

import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty0;

public abstract class PropertyReference extends kotlin.jvm.internal.PropertyReference implements KProperty0 {
    public abstract Object get();

    public PropertyReference() {
    }

    @Override
    public KCallable computeReflected() {
        return this;
    }

    @Override
    public Object getDelegate() {
        // The cast holds because the reflected object is this instance, which implements
        // KProperty0.
        return ((KProperty0) getReflected()).getDelegate();
    }

    @Override
    public KProperty0.Getter getGetter() {
        return ((KProperty0) getReflected()).getGetter();
    }

    @Override
    public Object invoke() {
        return get();
    }

    public PropertyReference(Object receiver) {
        super(receiver);
    }

    public PropertyReference(Object receiver, Class owner, String name, String signature, int i) {
        super(receiver, owner, name, signature, i);
    }
}
