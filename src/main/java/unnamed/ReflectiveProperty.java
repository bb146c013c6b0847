package unnamed;

/**
 * Property whose reflected form is itself; invoke passes both arguments straight to get.
 */
public abstract class ReflectiveProperty extends PropertyBase implements PropertyAccessor {

    public ReflectiveProperty() {
    }

    public ReflectiveProperty(Class owner, String name, String signature, int flags) {
        super(CallableBase.NO_RECEIVER, owner, name, signature, flags);
    }

    public abstract Object get(Object $receiver, Object param);

    @Override
    public ReflectedCallable computeReflected() {
        return this;
    }

    @Override
    public Object getDelegate(Object receiver, Object param) {
        // getDelegate and getGetter go through getReflected(), which must implement
        // PropertyAccessor.
        return ((PropertyAccessor) getReflected()).getDelegate(receiver, param);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return get(p1, p2);
    }

    @Override
    public PropertyAccessor.Getter getGetter() {
        return ((PropertyAccessor) getReflected()).getGetter();
    }
}
