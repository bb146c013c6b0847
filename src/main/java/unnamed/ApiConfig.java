package unnamed;

/**
 * Request settings of the shape-crop and in-house-ads modules.
 */
public final class ApiConfig {
    /** Socket timeout of every request, in milliseconds. */
    public static final Integer TIMEOUT = ApiConstants.REQUEST_TIMEOUT;
    public static final int REQUEST_TIMEOUT = TIMEOUT;
    public static final int timeout = TIMEOUT;
    public static final int timeoutMs = TIMEOUT;
    /** Number of preset colours of the gradient picker. */
    public static final Integer defaultValue = 10;
}
