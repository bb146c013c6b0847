package unnamed;

/**
 * No-op implementation of {@link ImageCallback}.
 */
public final class NoOpCallback implements ImageCallback {
}
