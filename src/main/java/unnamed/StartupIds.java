package unnamed;

/**
 * Holds the resource id named androidx_startup.
 */
public final class StartupIds {
    /**
     * This is a hard-coded number. It has to stay equal to the androidx_startup resource id.
     */
    public static final int androidx_startup = 2131951714;
}
