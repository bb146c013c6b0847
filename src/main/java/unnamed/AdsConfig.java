package unnamed;

/**
 * Settings of the in-house ads requests.
 */
public final class AdsConfig {
    /** Milliseconds a featured ads request may take. */
    public static final int requestTimeout = 30000;
}
