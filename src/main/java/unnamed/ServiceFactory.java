package unnamed;

/** A factory that loadFirstServices offers in place of a service loader. */
public interface ServiceFactory {
}
