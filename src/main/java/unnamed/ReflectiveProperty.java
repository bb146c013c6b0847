package unnamed;

import kotlin.jvm.internal.PropertyReference2;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty2;

/**
 * Property whose reflected form comes from Kotlin's reflection; invoke passes both arguments
 * straight to get.
 */
public abstract class ReflectiveProperty extends PropertyReference2 implements KProperty2 {

    public ReflectiveProperty() {
    }

    public ReflectiveProperty(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }

    public abstract Object get(Object $receiver, Object param);

    @Override
    public KCallable computeReflected() {
        return Reflection.property2(this);
    }

    @Override
    public Object getDelegate(Object receiver, Object param) {
        // getDelegate and getGetter go through getReflected(), which must implement
        // KProperty2.
        return ((KProperty2) getReflected()).getDelegate(receiver, param);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return get(p1, p2);
    }

    @Override
    public KProperty2.Getter getGetter() {
        return ((KProperty2) getReflected()).getGetter();
    }
}
