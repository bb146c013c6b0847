package unnamed;

import java.util.Arrays;

/**
 * Null checks of parameters: a failed check's exception starts at the caller of the check.
 */
public final class ParameterChecks {
    private ParameterChecks() {
    }

    /** Drops the frames up to and including the last one of className from the trace. */
    public static void trimStackTrace(String className, Throwable throwable) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (trace[i].getClassName().equals(className)) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
    }
}
