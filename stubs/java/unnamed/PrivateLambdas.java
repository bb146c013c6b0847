// Stand-in: reaches by name the private lambda bodies of the served libraries' jars.
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in: the merged lambda classes of the first commit (ForwardingAdapter, DispatchRunnable,
 * DispatchRunnable2, ComponentFactoryAdapter) call lambda bodies and method references that the
 * libraries compile to private methods (Uploader.lambda$logAndUpdateState$6,
 * NavigationView.lambda$dispatchDraw$0, ...). The served jars keep them private, so they are
 * reached here by their names in those jars.
 */
public final class PrivateLambdas {
    public static Object call(Class<?> owner, String name, Object receiver, Object... args) {
        for (Method method : owner.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                method.setAccessible(true);
                try {
                    return method.invoke(receiver, args);
                } catch (InvocationTargetException e) {
                    throw PrivateLambdas.<RuntimeException>rethrow(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new NoSuchMethodError(owner.getName() + "." + name);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
