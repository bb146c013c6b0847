package unnamed;

public class ReflectedPropertyRef extends PropertyReference0 {
    public ReflectedPropertyRef(PropertyOwner owner, String name, String signature) {
        // The last argument is 1, or 0 when owner is an ExtensionPropertyMarker. owner must be a
        // ReflectionHolder or the cast throws.
        super(NO_RECEIVER, ((ReflectionHolder) owner).getOwnerClass(), name, signature, !(owner instanceof ExtensionPropertyMarker) ? 1 : 0);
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
