/*
 * Holds two shared defaults, set once when the class loads: a maximum size of 200 and a trim size
 * of 25.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Shared default size values.
 */
public final class CacheDefaults {
    public static int DEFAULT_TRIM_SIZE;
    public static int DEFAULT_MAX_SIZE;

    static {
        new ArrayList<>();
        new ArrayList<>();
        DEFAULT_MAX_SIZE = 200;
        DEFAULT_TRIM_SIZE = 25;
    }
}
