package unnamed;

/**
 * Stand-in: the Compose interop flags DispatchRunnable's kind 4 reads (Compose UI is not served
 * whole); only that field.
 */
public final class ComposeInterop {
    public static int flags;
}
