/*
 * Wraps a choice among 30 static MaterialDynamicColors methods as a java.util.function.Function,
 * so a caller can hold the choice as a value and apply it later to a DynamicScheme. The selector
 * is fixed at construction and picks the method on every apply call, and the method's result is
 * returned unchanged.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {

    /**
     * Each value from 0 to 28 maps to its own method; any other value, including a negative one,
     * goes to the default branch.
     */
    public final int selector;

    public DynamicColorFunction(int i) {
        selector = i;
    }

    @Override
    public final Object apply(Object obj) {
        // Every branch casts obj to DynamicScheme, so any other type throws ClassCastException,
        // while null passes the cast and reaches the chosen method. For example, new
        // DynamicColorFunction(3).apply(scheme) returns MaterialDynamicColors.k0(scheme).
        switch (selector) {
            case 0:
                return MaterialDynamicColors.d((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.K1((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.d0((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.k0((DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.H((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.g0((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.I0((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.e2((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.A1((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.L((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.b0((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.b1((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.e1((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.a2((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.u1((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.F((DynamicScheme) obj);
            case 16:
                return MaterialDynamicColors.r((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.G1((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.D1((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.C0((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.c0((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.F0((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.i0((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.S((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.J1((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.x((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.M1((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.n0((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.x0((DynamicScheme) obj);
            // For example, both selector 29 and selector -1 end up here and call w1.
            default:
                return MaterialDynamicColors.w1((DynamicScheme) obj);
        }
    }
}
