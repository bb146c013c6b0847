package unnamed;

/** The one ServiceHandler the app has. */
public final class DefaultServiceHandler implements ServiceHandler {
}
