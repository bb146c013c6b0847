/*
 * Chooses one ReflectionFactory when the class is initialized and keeps it in factory. It loads
 * the kotlin-reflect implementation by name and uses it if it can be created and cast; otherwise
 * it uses the plain ReflectionFactory. createKotlinClass wraps a Java Class in a new
 * ClassReference and does not go through the factory.
 */
package unnamed;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

/** Holds the reflection factory, preferring the kotlin-reflect implementation when it is available. */
public final class Reflection {
    public static final ReflectionFactory factory;
    static {
        ReflectionFactory fromPlatform = null;
        try {
            // Any of the caught failures leaves fromPlatform null, which selects the default
            // factory below.
            fromPlatform = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // fallback to default implementation
        }
        factory = fromPlatform != null ? fromPlatform : new ReflectionFactory();
    }

    /**
     * One shared zero-length array, so callers need not allocate an empty one each time.
     */
    public static final KClass[] EMPTY_K_CLASSES = new KClass[0];

    public static ClassReference createKotlinClass(Class jClass) {
        return new ClassReference(jClass);
    }
}
