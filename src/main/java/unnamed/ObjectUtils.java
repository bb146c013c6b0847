/*
 * Null-tolerant equality, where two nulls are equal, and varargs hashing through Arrays.hashCode.
 */
package unnamed;

import java.util.Arrays;

public final class ObjectUtils {
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
    public static int hashOf(Object... objects) {
        return Arrays.hashCode(objects);
    }

}
