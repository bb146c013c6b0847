package unnamed;

/** The one ServiceFactory the app has. */
public final class DefaultServiceFactory implements ServiceFactory {
}
