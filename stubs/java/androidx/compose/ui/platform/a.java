package androidx.compose.ui.platform;

/**
 * Stand-in: a Compose UI class (Compose is not served whole) under the name DispatchRunnable's
 * kind 4 casts to; only the static field it reads.
 */
public class a {
    public static int b;
}
