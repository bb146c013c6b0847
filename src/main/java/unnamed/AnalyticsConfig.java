package unnamed;

/**
 * Request settings of the in-house ads install analytics (AppInstallAnalytics).
 */
public final class AnalyticsConfig {
    /** Timeout in milliseconds of the install analytics request. */
    public static final Integer RETRY_TIMEOUT = 60000;
}
