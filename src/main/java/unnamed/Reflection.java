package unnamed;

/** Holds the reflection factory, preferring the kotlin-reflect implementation when it is available. */
public final class Reflection {
    public static final ReflectionFactory factory;
    static {
        ReflectionFactory fromPlatform = null;
        try {
            // Loaded by name, so the class is needed only at run time. Any of the caught failures
            // leaves fromPlatform null and selects the default factory.
            fromPlatform = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // fallback to default implementation
        }
        factory = fromPlatform != null ? fromPlatform : new ReflectionFactory();
    }

    public static final ExtensionPropertyMarker[] EMPTY_K_CLASSES = new ExtensionPropertyMarker[0];

    /**
     * Makes a new wrapper on every call.
     */
    public static tg createKotlinClass(Class jClass) {
        return new tg(jClass);
    }
}
