package unnamed;

public abstract class PropertyReference extends PropertyBase implements PropertyGetter {
    public abstract Object get();

    public PropertyReference() {
    }

    @Override
    public ReflectedCallable computeReflected() {
        return this;
    }

    @Override
    public Object getDelegate() {
        return ((PropertyGetter) getReflected()).getDelegate();
    }

    @Override
    public PropertyGetter.Getter getGetter() {
        return ((PropertyGetter) getReflected()).getGetter();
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
